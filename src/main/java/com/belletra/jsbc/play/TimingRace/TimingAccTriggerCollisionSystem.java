/*
 * Turns the race's boost triggers into speed-ups for the player. The constructor makes each
 * trigger collidable and listens on it, and each collision event passes its first target to
 * onTriggerHit. A hit marks the player's collision component. A trigger different from the last
 * one hit also adds a 2000 ms SPEED buff, raises the speed-up stat, plays a sound and sends a hit
 * event with a random level. While the guide flag is set, hits are counted and reported on reset
 * and destroy, and reset re-reads the flag for the next run.
 */
package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.Buff.BuffType;
import com.belletra.jsbc.R;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.jsbc.play.PlayContext;
import com.belletra.jsbc.play.PlaySystem;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.normalrace.NormalRaceContext;
import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.report.ReportParams;
import com.belletra.jsbc.util.ChanceRoller;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.Map;

public class TimingAccTriggerCollisionSystem extends PlaySystem implements CollisionListener {
    private static final long serialVersionUID = 1L;

    private PlayContext mRaceContext;

    private ComCollision mPlayerCollision;

    private RaceData mRaceData;

    private SimpleVector[] mAccTriggersPos;

    private int mPlayerTrigger = -1;

    private int mCount;
    private boolean mFirstPlay;

    public TimingAccTriggerCollisionSystem(NormalRaceContext raceContext) {
        super(raceContext.getGame());

        this.mRaceContext = raceContext.getPlayContext();
        mFirstPlay = PlayerInfo.getInfo().Guide;

        mRaceData = (RaceData) raceContext.getRaceData();
        mPlayerCollision = (ComCollision) raceContext.getRaceData().playerCar.getComponent(ComponentType.COLLISION);

        mAccTriggersPos = new SimpleVector[mRaceData.accTriggers.length];

        for (int i = 0; i < mRaceData.accTriggers.length; i++) {
            // Mode 1 is jPCT's check-others mode, which lets other objects' collision checks find
            // the trigger so that this listener fires.
            mRaceData.accTriggers[i].setCollisionMode(1);
            mRaceData.accTriggers[i].addCollisionListener(this);
            mAccTriggersPos[i] = mRaceData.accTriggers[i].getTransformedCenter();
        }

    }

    /**
     * 玩家触碰到加速点
     */
    private void onTriggerHit(Object3D trigger) {
        // Both flags are set for any target passed in, even one that matches no boost trigger or
        // repeats the last trigger.
        mPlayerCollision.collided = true;
        mPlayerCollision.accTriggered = true;

        for (int i = 0; i < mRaceData.accTriggers.length; i++) {
            if (mRaceData.accTriggers[i] == trigger) {
                // Only a change of trigger counts. Touching trigger 2 again right after trigger 2
                // gives no new buff until another trigger is hit or reset puts mPlayerTrigger back
                // to -1.
                if (mPlayerTrigger != i) {
                    mPlayerTrigger = i;

                    BuffComponent buffComponent = (BuffComponent) mRaceData.playerCar.getComponent(ComponentType.BUFF);
                    buffComponent.addBuff(BuffType.SPEED, 2000L);
                    mRaceContext.stats.speedUpCount++;

                    playSpeedUpSound();

                    GameControl.sendEvent(GameControl.EVENT_HIT,
                            Integer.valueOf(pickRandomSpeedLevel()));
                    if (mFirstPlay) {
                        mCount++;
                    }
                }
                break;
            }
        }

    }

    /**
     * 随机选一个速度等级
     */
    private int pickRandomSpeedLevel() {
        int speedLevel;
        // nextInt(4) yields 0..3, so the level is the roll plus one, giving 1..4 with equal
        // chance.
        switch (ChanceRoller.getInstance().random.nextInt(4)) {
            case 0:
                speedLevel = 1;
                break;
            case 1:
                speedLevel = 2;
                break;
            case 2:
                speedLevel = 3;
                break;
            case 3:
                speedLevel = 4;
                break;
            default:
                speedLevel = -1;
                break;
        }
        return speedLevel;
    }

    private void playSpeedUpSound() {
        SoundManager.getInstance().play(R.raw.speed_up);
    }

    @Override
    public void tick(long time) {
    }

    @Override
    public void collision(CollisionEvent collision) {
        // Only the first target is used, and onTriggerHit matches it against the triggers by
        // reference.
        onTriggerHit(collision.getTargets()[0]);
    }

    @Override
    public boolean requiresPolygonIDs() {

        return false;
    }

    @Override
    public void destroy() {
        if (mFirstPlay) {
            reportTriggerCount();
        }
        super.destroy();
        // Listeners come off each trigger, so later collisions no longer reach this system.
        for (int i = 0; i < mRaceData.accTriggers.length; i++) {
            mRaceData.accTriggers[i].removeCollisionListener(this);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // The report runs before mCount is cleared, so it carries the finished run's hit count.
        // The guide flag is then re-read for the next run.
        if (mFirstPlay) {
            reportTriggerCount();
        }
        mCount = 0;
        mPlayerTrigger = -1;
        mFirstPlay = PlayerInfo.getInfo().Guide;
    }

    private void reportTriggerCount() {
        Map<String, String> times = ReportParams.of("次数",
                String.valueOf(mCount));
        Report.agent.onEvent(getGame().getContext().getAndroidContext(), "踩中加速点", times);
    }

}
