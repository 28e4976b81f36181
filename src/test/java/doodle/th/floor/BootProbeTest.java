package doodle.th.floor;

import static org.junit.Assert.*;
import org.junit.Test;

public class BootProbeTest {
	@Test
	public void boots() {
		GameHarness h = new GameHarness();
		h.run(6);
		assertSame(h.game.mainmenuScreen, h.game.current_screen);
		System.out.println("stage0 visible " + ((doodle.th.floor.stage.Stage) h.game.mainmenuScreen.getStage(0)).visible);
	}
}
