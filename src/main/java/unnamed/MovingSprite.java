/*
 * Moves a map entity toward a target with easing, and ends it by time or on arrival. startMove
 * places the entity and starts mode 1, which stops at the target. moveTo keeps the current
 * position and starts mode 2, which marks the entity dead on arrival. update must run each tick.
 * It also kills kind 3 after 25 s, and kind 4 after 15 s, or 60 s from level 10. The clock starts
 * at the startTime set by setLevel or startMove; moveTo leaves it unchanged.
 */
package unnamed;

public abstract class MovingSprite extends MapEntity
{
    public short level;
    public boolean done = false;
    private int moveMode;
    private short targetX;
    private short targetY;
    short steps;
    private short accel;
    private static short maxAccel;
    private long startTime;

    static
    {
        Static.regClass(24);
        cinitclone();
    }
    
    public static void cinitclone(){
    	maxAccel = 6;
    }

    public final void setLevel(short level)
    {
        this.level = level;
        startTime = System.currentTimeMillis();
    }

    public final void moveTo(short targetX, short targetY)
    {
        this.targetX = targetX;
        this.targetY = targetY;
        moveMode = 2;
        steps = 0;
        accel = maxAccel;
    }

    public final void startMove(short posX, short posY, short targetX, short targetY)
    {
        this.posX = posX;
        this.posY = posY;
        this.targetX = targetX;
        this.targetY = targetY;
        moveMode = 1;
        steps = 0;
        accel = maxAccel;
        startTime = System.currentTimeMillis();
    }

    public final void setPosition(short posX, short posY)
    {
        this.posX = posX;
        // Jitters y, because nextInt() % 8 keeps its sign and lies in -7..7. The result is posY-11
        // to posY+3.
        this.posY = (short) (posY - 4 + MainCanvas.random.nextInt() % 8);
    }

    public final void update()
    {
        long currentTime = System.currentTimeMillis();
        int maxDuration = 0;
        
        if(kind == 3)
        {
            maxDuration = 25000; // 25 seconds for type 3
            if(currentTime - startTime > maxDuration)
                dead = true;
        }
        else if(kind == 4)
        {
            maxDuration = level >= 10 ? 60000 : 15000; // 60s or 15s based on level
            if(currentTime - startTime > maxDuration)
                dead = true;
        }

        // Movement logic
        if(moveMode == 1)
        {
            // Move toward target
            posX += targetX - posX >> 2;
            // Each tick covers a quarter of the remaining distance on each axis, since >> applies
            // after the subtraction. Going from 0 toward 100, x takes the values 25, 43, 57 and so
            // on.
            posY += targetY - posY >> 2;

            // accel counts down from 6 to -6, so steps runs 6, 11, 15, 18, 20, 21, 21, 20, 18, 15,
            // 11, 6, 0. This means arrival cannot be taken before the 13th tick.
            if(accel >= -maxAccel)
            {
                steps += accel;
                accel--;
            }

            // Arrival needs either axis, not both, within 4 of the target and steps at most 1. It
            // then snaps both axes to the target.
            if((GameScreen.abs(posX - targetX) < 4 || GameScreen.abs(posY - targetY) < 4) && steps <= 1)
            {
                posX = targetX;
                posY = targetY;
                steps = 0;
                accel = 0;
                moveMode = 0;
            }
        }
        else if(moveMode == 2)
        {
            // Move toward target (dies when reaching target)
            posX += targetX - posX >> 2;
            posY += targetY - posY >> 2;

            if(accel >= -maxAccel)
            {
                steps += accel;
                accel--;
            }

            if((GameScreen.abs(posX - targetX) < 4 || GameScreen.abs(posY - targetY) < 4) && steps <= 1)
            {
                posX = targetX;
                posY = targetY;
                steps = 0;
                accel = 0;
                moveMode = 0;
                dead = true;
            }
        }
    }
    
    /**
     * With maxAccel at 0, steps stays 0 from the start of later moves, so arrival depends only on
     * distance.
     */
    public static void clears(){
    	maxAccel = 0;
    }
}
