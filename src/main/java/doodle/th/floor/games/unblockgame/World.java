/*
 * Models a 6 by 6 sliding-block puzzle. setWord loads a level's items, and setGridFromItems paints
 * each item's cells with its list index. canmove checks that the cells ahead are blank, move
 * shifts an item and repaints its cells, and backStep restores an item from the snapshot list
 * back. Vertical items span y1..y2 in column x1, and horizontal ones span x1..x2 in row y1. move
 * reads the item's index from the grid, so setGridFromItems must run after mItems changes and
 * before any move.
 */
package doodle.th.floor.games.unblockgame;

import java.util.ArrayList;

/**
 * Sliding-block board: grid[y][x] holds the index in mItems of the item covering that cell, or BLANK.
 * grid and mItems must stay in step; every move updates both.
 */
public class World {

    public long pos;

    /**
     * Indexed row first: grid[y][x], with y in 0..N-1 and x in 0..M-1. Byte cells cap item indices at
     * 127.
     */
    public byte[][] grid;

    private Level level;
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int RIGHT = 3;
    public static final int LEFT = 4;
    /**
     * Cell value for an empty square; the canmove checks treat only this value as free.
     */
    public static final int BLANK = -1;

    // 横向有几个
    public static final int M = 6;

    // 纵向有几个
    public static final int N = 6;

    /**
     * Items in level order; an item's position in this list is the value painted into its grid
     * cells and the id backStep looks up.
     */
    public  ArrayList<Item> mItems = new ArrayList<Item>();


    /**
     * Index of the item whose isPlayer is 1, set during setGridFromItems; if several items match,
     * the last one wins.
     */
    private int playerIndex;

    /**
     * Undo stack of item snapshots with the newest last; backStep pops from the end and uses each
     * snapshot's id to find the live item.
     */
    public ArrayList<Item> back= new ArrayList<Item>();

    public World(){

        grid = new byte[N][M];
    }

    /**
     * Builds a new Item from each source item and copies the grid cell by cell; back, level,
     * playerIndex and pos are not carried over.
     */
    public World(World world){
        grid = new byte[N][M];
        for(int i = 0; i < world.mItems.size(); ++i){
            Item item = new Item(world.mItems.get(i));
            this.mItems.add(item);
        }
        for(int i = 0; i < world.grid.length; ++i)
            for(int j = 0; j < world.grid[i].length; ++j)
                this.grid[i][j] = world.grid[i][j];
    }

    /**
     * Blanks every cell and empties mItems; back is left as it is.
     */
    public void reset(){
        for (int i = 0; i < N; ++i){
            for (int j = 0; j < M; ++j)
                grid[i][j] = BLANK;
        }
        mItems.clear();
    }

    /**
     * 设置地图
     * @param count  关卡数
     */
    public void setWord(int count)
    {
        // Clears the old board before loading; LevelFactory is passed count-1, so count starts at
        // 1 here.
        reset();

        // 拿到关卡
        level = LevelFactory.creator(count-1);

        int size = level.mItems.size();
        for (int i = 0; i < size; ++i) {
            // Adds the level's own Item objects rather than copies, so later moves change those
            // objects in place.
            this.mItems.add(level.mItems.get(i));
        }
        // Without this step every cell would stay BLANK and move could not read any item index.
        setGridFromItems();
    }
    /**
     * 设置地图 grid
     */
    public void setGridFromItems() {
        // Clears first so cells left from earlier positions don't keep stale indices.
        for (int i = 0; i < N;++i)
            for (int j = 0; j < M; ++j) {
                grid[i][j] = BLANK;
            }

        // Where two items overlap, the later item's index overwrites the earlier one.
        for (byte index = 0; index < mItems.size(); ++index) {
            Item item = mItems.get(index);
            byte id = index;
            if(item.isPlayer==1){//消除的是红车
                playerIndex = index;
            }
            // Any direction other than VERTICAL is painted as a row; for example x1=1, x2=2, y1=3
            // at index 4 sets grid[3][1] and grid[3][2] to 4.
            if (item.direction == VERTICAL) {
                for (int y = item.y1; y <= item.y2; ++y) {
                    grid[y][item.x1] = id;
                }
            } else {
                for (int x = item.x1; x <= item.x2; ++x) {
                    grid[item.y1][x] = id;
                }
            }
        }
    }

    /**
     * Checks a one-square step: only the single cell just past the item's leading end must be on
     * the board and BLANK. A direction across the item's axis, such as LEFT for a vertical bar,
     * falls through to false.
     */
    public boolean canmove(Item item, int dir)
    {
        if (item.direction == VERTICAL && dir == UP) {
            if (item.y1 - 1 >= 0 && grid[item.y1 - 1][item.x1] == BLANK) {
                return true;
            }
        } else if (item.direction == VERTICAL && dir == DOWN) {
            if (item.y2 + 1 < N && grid[item.y2 + 1][item.x1] == BLANK) {
                return true;
            }
        } else if (item.direction == HORIZONTAL && dir == RIGHT) {
            if (item.x2 + 1 < M && grid[item.y1][item.x2 + 1] == BLANK) {
                return true;
            }
        } else if (item.direction == HORIZONTAL && dir == LEFT) {
            if (item.x1 - 1 >= 0 && grid[item.y1][item.x1 - 1] == BLANK) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测移动
     * @param dir 1上 2下 3右 4左
     */
    public boolean canmove(Item item, int dir,int autoMax)
    {
        // The range test keeps the far end on the board, and the loop needs every cell passed over
        // to be BLANK. Example: a vertical bar at y1=2, y2=3 moving UP by 2 passes 2>=2 and checks
        // rows 1 and 0; moving DOWN by 2 passes 3+2<6 and checks rows 4 and 5.
        if (item.direction == VERTICAL && dir == UP && item.y1>=autoMax) {
            for(int i=item.y1-1;i>=item.y1-autoMax;--i)
                if(grid[i][item.x1]!=BLANK)
                    return false;
            return true;
        }     else if (item.direction == VERTICAL && dir == DOWN && item.y2+autoMax<N) {
            for(int i=item.y2+1;i<=item.y2+autoMax;++i)
                if(grid[i][item.x1]!=BLANK)
                    return false;
            return true;
        }     else if (item.direction == HORIZONTAL && dir == LEFT && item.x1>=autoMax) {
            for(int i=item.x1-1;i>=item.x1-autoMax;--i)
                if(grid[item.y1][i]!=BLANK)
                    return false;
            return true;
        }      else if (item.direction == HORIZONTAL && dir == RIGHT && item.x2+autoMax<M) {
            for(int i=item.x2+1;i<=item.x2+autoMax;++i)
                if(grid[item.y1][i]!=BLANK)
                    return false;
            return true;
        }
        return false;
    }

    /**
     * Shifts an item one square without any check, and overwrites the new leading cell whatever it
     * holds, so call canmove first. A dir across the item's axis changes nothing.
     */
    public void move(Item item, int dir)
    {
        // The index comes from the item's own first cell, so the grid must already agree with the
        // item's coordinates.
        byte id = grid[item.y1][item.x1];
        // Clearing the old span before painting the new one keeps shared cells set. For example, a
        // bar at x1=2, x2=3 moving LEFT clears 2..3 and then paints 1..2, which leaves 3 BLANK.
        if (item.direction == HORIZONTAL) {
            if (dir == LEFT) {
                for (int x = item.x1; x <= item.x2; ++x) {
                    grid[item.y1][x] = BLANK;
                }
                item.x1--;
                item.x2--;
                for (int x = item.x1; x <= item.x2; ++x) {
                    grid[item.y1][x] = id;
                }
            } else if (dir == RIGHT) {
                for (int x = item.x1; x <= item.x2; ++x) {
                    grid[item.y1][x] = BLANK;
                }
                item.x1++;
                item.x2++;
                for (int x = item.x1; x <= item.x2; ++x) {
                    grid[item.y1][x] = id;
                }
            }
        } else if (item.direction == VERTICAL) {
            if (dir == UP) {
                for (int y = item.y1; y <= item.y2; ++y) {
                    grid[y][item.x1] = BLANK;
                }
                item.y1--;
                item.y2--;
                for (int y = item.y1; y <= item.y2; ++y) {
                    grid[y][item.x1] = id;
                }
            } else if (dir == DOWN) {
                for (int y = item.y1; y <= item.y2; ++y) {
                    grid[y][item.x1] = BLANK;
                }
                item.y1++;
                item.y2++;
                for (int y = item.y1; y <= item.y2; ++y) {
                    grid[y][item.x1] = id;
                }
            }
        }

    }

    /**
     * Multi-square form of move with no bounds or blank check; pair it with canmove(item, dir,
     * autoMax).
     */
    public void move(Item item, int dir,int autoMax){
        byte id = grid[item.y1][item.x1];
        if (item.direction == HORIZONTAL) {
            for (int x = item.x1; x <= item.x2; ++x) {
                grid[item.y1][x] = BLANK;
            }

            // Any dir other than LEFT shifts a horizontal item right, and any dir other than UP
            // shifts a vertical item down, so dir must match the item's axis.
            if (dir == LEFT) {
                item.x1-=autoMax;
                item.x2-=autoMax;
            } else {
                item.x1+=autoMax;
                item.x2+=autoMax;
            }
            for (int x = item.x1; x <= item.x2; ++x) {
                grid[item.y1][x] = id;
            }

        } else {
            for (int y = item.y1; y <= item.y2; ++y) {
                grid[y][item.x1] = BLANK;
            }
            if (dir == UP) {
                item.y1-=autoMax;
                item.y2-=autoMax;
            } else {
                item.y1+=autoMax;
                item.y2+=autoMax;
            }
            for (int y = item.y1; y <= item.y2; ++y) {
                grid[y][item.x1] = id;
            }
        }
    }

    /**
     * 判断是否合法
     */
    public static boolean validate(int x, int y)
    {
        if (x >= 0 && x < M && y >= 0 && y < N) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Undoes the newest recorded step and returns false when back is empty. The live item is
     * mItems.get(back_item.id). Its current cells are blanked and the snapshot's cells are painted
     * with that id. Then setItem copies the snapshot into the live item and the snapshot is
     * popped.
     */
    public boolean backStep(){
        int num = back.size();
        if (num > 0) {
            Item back_item = back.get(num - 1);
            Item item = mItems.get(back_item.id);
            // The horizontal branch paints with the live item's y1, because a horizontal bar only
            // moves along x; the vertical branch takes x1 from the snapshot.
            if (item.direction == HORIZONTAL) {
                for (int i = item.x1; i <= item.x2; ++i)
                    grid[item.y1][i] = BLANK;
                for (int i = back_item.x1; i <= back_item.x2; ++i)
                    grid[item.y1][i] = back_item.id;
            } else {
                for (int i = item.y1; i <= item.y2; ++i)
                    grid[i][item.x1] = BLANK;
                for (int i = back_item.y1; i <= back_item.y2; ++i)
                    grid[i][back_item.x1] = back_item.id;
            }
            item.setItem(back_item);
            back.remove(num - 1);
        } else
            return false;
        return true;
    }
}
