/*
 * Models an N×M sliding puzzle as a grid of tile numbers, where the tile numbered SPACE acts as
 * the blank. Both generators first fill row-major solved order (cell (i,j) holds i*M+j) and print
 * it, then scramble only through slides into the blank, so each scramble can be undone. canMove
 * reports where the blank sits beside a cell, move performs the slide, and checkSuccess tests for
 * solved order again.
 */
package doodle.th.floor.games.puzzle;

import java.util.Random;

public class PuzzleModel {

	/**
	 * Returned by canMove when no neighbour holds the blank.
	 */
	public static final int NON_SPACE = -1;
	public static final int LEFT = 0;
	public static final int TOP = 1;
	public static final int RIGHT = 2;
	public static final int BOTTOM = 3;

	Random rand = new Random();

	/**
	 * Paired entries give 1-based (row, column) picks for generate10Steps.
	 */
	int rows[] = { 3, 2, 2, 1, 1, 1, 2, 3, 3, 2, 2, 1 };
	int cols[] = { 2, 2, 1, 1, 2, 3, 3, 3, 2, 2, 1, 1 };

	public int N, M;
	public int cells[][];

	/**
	 * Blank position; only generateRand's final scan sets it.
	 */
	public int SPACE_i, SPACE_j;
	public int SPACE;

	int total;

	public PuzzleModel() {
		this(3, 3, 0);
	}

	public PuzzleModel(int rows, int cols, int space) {
		this.N = rows;
		this.M = cols;
		cells = new int[rows][cols];
		this.SPACE = space;
		total = N * M;
	}

	public void generateRand() {

		for (int i = 0; i < N; i++) {
			for (int j = 0; j < M; j++) {
				cells[i][j] = i * M + j;
				System.out.print(cells[i][j] + "\t");
			}
			System.out.print("\n");
		}
		System.out.print("\n");

		// total*total random picks (81 on 3×3); picks not beside the blank are skipped.
		for (int i = 0; i < total * total; i++) {
			int row = rand.nextInt(N);
			int col = rand.nextInt(M);
			int direction = canMove(row, col);
			if (direction != NON_SPACE)
				move(row, col, direction);
		}

		// Row-major scan; index 5 with M=3 gives row 1, column 2.
		for (int i = 0; i < total; i++) {
			if (cells[i / M][i % M] == this.SPACE) {
				SPACE_i = (i / M);
				SPACE_j = (i % M);
				break;
			}
		}
	}

	public void generate10Steps() {
		for (int i = 0; i < N; i++) {
			for (int j = 0; j < M; j++) {
				cells[i][j] = i * M + j;
				System.out.print(cells[i][j] + "\t");
			}
			System.out.print("\n");
		}
		for (int i = 0; i < rows.length; i++) {
			// rows[i]=3, cols[i]=2 selects cell (0,1).
			move(3 - rows[i], cols[i] - 1);
		}
	}

	public boolean validateCoordinate(int i, int j) {
		return i >= 0 && i < N && j >= 0 && j < M;
	}

	/**
	 * Checks left, row below, right, then row above; the first neighbour holding the blank decides
	 * the direction.
	 */
	public int canMove(int i, int j) {
		return (validateCoordinate(i, j - 1) && cells[i][j - 1] == SPACE) ? LEFT
				: (validateCoordinate(i + 1, j) && cells[i + 1][j] == SPACE ? TOP
						: (validateCoordinate(i, j + 1)
								&& cells[i][j + 1] == SPACE ? RIGHT
								: (validateCoordinate(i - 1, j)
										&& cells[i - 1][j] == SPACE ? BOTTOM
										: NON_SPACE)));
	}

	/**
	 * Slides the tile at (i,j) into a neighbouring blank, or does nothing when none is blank.
	 */
	public void move(int i, int j) {
		int d;
		for (int k = 0; k <= 3; k++) {
			d = canMove(i, j);
			if (d != NON_SPACE) {
				move(i, j, d);
				break;
			}
		}
	}

	/**
	 * Copies the tile into the blank's cell and marks (i,j) as the blank.
	 */
	public void move(int i, int j, int direction) {
		switch (direction) {
		case LEFT:
			cells[i][j - 1] = cells[i][j];
			cells[i][j] = SPACE;
			break;
		case TOP:
			cells[i + 1][j] = cells[i][j];
			cells[i][j] = SPACE;
			break;
		case RIGHT:
			cells[i][j + 1] = cells[i][j];
			cells[i][j] = SPACE;
			break;
		case BOTTOM:
			cells[i - 1][j] = cells[i][j];
			cells[i][j] = SPACE;
			break;
		}
	}

	public boolean checkSuccess() {
		for (int i = 0; i < N; i++) {
			for (int j = 0; j < M; j++) {
				if (cells[i][j] != i * M + j) {
					return false;
				}
			}
		}
		return true;
	}

	public static void main(String[] args) {
		PuzzleModel m = new PuzzleModel();
		m.generateRand();
	}
}
