/*
 * Tracks how size objects sit on size target slots: targets flags occupied slots, objects holds
 * each object's slot or NON_SPACE. Success means object i is on slot i for every i.
 */
package doodle.th.floor.games.classify;

import java.util.ArrayList;
import java.util.List;

public class ClassifywModel {
	public static final int NON_SPACE = -1;
	int size;
	List<Boolean> targets;
	List<Integer> objects;
	
	public ClassifywModel(int size) {
		this.size = size;
		this.targets = new ArrayList<Boolean>(size);
		this.objects = new ArrayList<Integer>(size);
		set();
	}
	
	private boolean canMove(int targetIndex) {
		return !targets.get(targetIndex);
	}
	
	/**
	 * 타켓 공간이 비어있을 때만 움직인다.
	 * 이전의 타켓 공간을 해제해주고,
	 * 새로운 타켓 공간을 차지한다.
	 * @param objectIndex
	 * @param targetIndex
	 * @return 움직였으면 true
	 */
	public boolean move(int objectIndex, int targetIndex) {
		// An occupied slot rejects the move even when this object holds it, e.g. move(0,2) twice
		// returns true then false.
		if(canMove(targetIndex)) {
			if(objects.get(objectIndex) != NON_SPACE) {
				targets.set(objects.get(objectIndex), false);				
			}
			objects.set(objectIndex, targetIndex);
			targets.set(targetIndex, true);
			return true;
		}
		return false;
	}
	
	public void set() {
		for(int i = 0; i < size; i++) {
			targets.add(false);
			objects.add(NON_SPACE);
		}
	}
	
	public void reset() {
		for(int i = 0; i < size; i++) {
			targets.set(i, false);
			objects.set(i, NON_SPACE); //다시 -1로 셋해줌.
		}
	}
	
	public boolean isPrepared() {
		for(int i = 0; i < size; i++) {
			if(targets.get(i) == false)
				return false;
		}
		return true;
	}
	
	public boolean checkSuccess() {
		for(int i = 0; i < size; i++) {
			if(objects.get(i) != i)
				return false;
		}
		return true;
	}
}
