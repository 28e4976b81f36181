/*
 * Supplies the four arithmetic operator symbols and helpers that list integers as strings.
 */
package doodle.th.floor.str;

public class Strings {
	
	public static final String[] sequence_operator = {"+", "-", "x", "/"};

	public static final String[] generateNums(int start, int end)
	{
		return generateNums(start, end, 1);
	}
	
	public static final String[] generateNums(int start, int end, int step) {
		// For example, (2, 10, 3) gives len 3 and the values "2", "5", "8".
		int len = (end - start) / step + 1;
		String[] nums = new String[len];
		for (int i = 0; i < len; i++)
			nums[i] = String.valueOf(start + i * step);
		return nums;
	}
	
	public Strings() {
	}

}
