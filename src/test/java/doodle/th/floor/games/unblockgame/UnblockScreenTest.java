package doodle.th.floor.games.unblockgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.badlogic.gdx.Game;

import doodle.th.floor.GameHarness;

public class UnblockScreenTest {
	/** Drags the block under cell (col, row) by dx, dy cells in 10-pixel steps (screen y is down). */
	static void drag(UnblockScreen screen, int col, int row, int dx, int dy) {
		// Cells are 80 pixels with a 60-pixel offset, and y is flipped against a 768-pixel height.
		// Example: cell (2, 2) is at (220, 548).
		int x = 60 + 80 * col, y = 768 - (60 + 80 * row);
		screen.touchDown(x, y, 0, 0);
		// Eight steps of 10 pixels make 80, one cell. A positive dy moves up the board, so the
		// screen y falls.
		for (int i = 1; i <= 8 * Math.max(Math.abs(dx), Math.abs(dy)); i++)
			screen.touchDragged(x + 10 * i * Integer.signum(dx), y - 10 * i * Integer.signum(dy), 0);
		screen.touchUp(x + 80 * dx, y - 80 * dy, 0, 0);
	}

	/** Level 1 solved by touch: the blocks in row 2's way are slid aside, the player's block slides out. */
	@Test
	public void levelOneIsSolvedByDraggingTheBlocksAside() {
		// Built only for what its constructor sets up; the instance itself is unused.
		new GameHarness();
		UnblockScreen screen = new UnblockScreen(new Game() {
			@Override
			public void create() {
			}
		});
		World world = screen.world;
		Item player = world.mItems.get(0), upper = world.mItems.get(1), lower = world.mItems.get(2);
		assertFalse(world.canmove(upper, World.UP));
		assertFalse(world.canmove(lower, World.DOWN));
		drag(screen, 2, 2, -1, 0); // a horizontal drag does not move a vertical block
		drag(screen, 2, 2, 0, -1); // nor a drag into the block above
		// Both refused drags left the upper block in row 1.
		assertEquals(1, upper.y1);

		// Order matters: each slide clears the way for the next, and the last drag moves the
		// player four cells left.
		drag(screen, 0, 5, 2, 0);
		drag(screen, 1, 2, 0, 1);
		drag(screen, 2, 2, 0, 2);
		drag(screen, 5, 2, -4, 0);

		assertEquals(0, player.x1);
		assertEquals(2, player.y1);
		// A grid cell holds the index of the item covering it, so 0 here means the player's block.
		assertEquals(0, world.grid[2][0]);
		assertEquals(0, world.grid[2][1]);
		assertEquals(World.BLANK, world.grid[2][4]);
		// 70 frames let the screen fade out, down to a root alpha of 0.
		for (int f = 0; f < 70; f++)
			screen.render(GameHarness.FRAME);
		assertEquals(0, screen.stage.getRoot().getColor().a, 0.001f);
	}
}
