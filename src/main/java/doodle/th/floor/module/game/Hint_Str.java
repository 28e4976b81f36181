/*
 * Wraps a fixed-length copy of the constructor's strings, with index-checked reads that return
 * null and writes that do nothing when out of range.
 */
package doodle.th.floor.module.game;

public class Hint_Str{
	public int len;
	String[] hint;
	public Hint_Str(String ...hint){
		len = hint.length;
		this.hint = new String[len];
		for (int i = 0; i < len; ++i)
			this.hint[i] = hint[i];
	}
	public String get(int order) {
		return order >= 0 && order < len ? hint[order] : null;
	}
	public void set(int order, String str){
		if (order >=0 && order < len )
			hint[order] = str;
	}
}
