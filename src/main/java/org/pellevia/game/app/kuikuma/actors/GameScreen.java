/*
 * Builds and drives the play screen. The constructor assembles one sprite tree and hands it to the
 * controller as sprite; that tree holds the stage banners, the player figure, bees, trees, apples,
 * a hit effect, and a HUD placed inside the game pad. Game state is kept in plain fields such as
 * score, stage, applesLeft and lives, and after construction the HUD shows new values only once
 * updateLabels runs. resetAnimation restores or clears that state and selects the first stage
 * sequence. The remaining methods take the current frame: they run hit tests against bees and
 * apples, place the hit effect, and move stageSprite on to the clear sequence when no apples
 * remain.
 */
package org.pellevia.game.app.kuikuma.actors;

import java.util.ArrayList;
import java.util.List;

import org.pellevia.game.app.kuikuma.R;
import org.pellevia.game.common.IntTriple;
import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FlagSprite;
import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.GroupSprite;
import org.pellevia.game.common.sprite.HitShape;
import org.pellevia.game.common.sprite.ImageSprite;
import org.pellevia.game.common.sprite.SequenceMode;
import org.pellevia.game.common.sprite.SequenceSprite;
import org.pellevia.game.common.sprite.SoundSprite;
import org.pellevia.game.common.sprite.SpriteController;
import org.pellevia.game.common.sprite.SpriteDepthComparator;
import org.pellevia.game.common.sprite.SpriteListener;
import org.pellevia.game.common.sprite.SpriteOrderComparator;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.SwitchSprite;
import org.pellevia.game.common.sprite.TextSprite;
import org.pellevia.game.geom.Point;
import org.pellevia.game.geom.Rect2;
import org.pellevia.sgr.client.resource.ResourceType;

class GameScreen extends SpriteController {
    /**
     * Static, so one value is shared by every instance. resetAnimation reads it and does not clear
     * it, so each reset reloads the summary while it stays set.
     */
    static boolean continued = false;
    /**
     * startX and startY are the origin given to stageSprite, actorGroup and appleGroup, and the
     * corner of screenRect.
     */
    static int startX = 122;
    static int startY = 0;
    static int screenWidth = 320;
    static int screenHeight = 295;
    /**
     * These derived statics are computed once when the class is initialised. Changing screenWidth
     * or screenHeight later leaves them unchanged: centerX stays 160 and centerY stays 147, since
     * 295 / 2 rounds down.
     */
    static int centerX = (screenWidth / 2);
    static int centerY = (screenHeight / 2);
    static int doubleWidth = (screenWidth + screenWidth);
    static int doubleHeight = (screenHeight + screenHeight);
    static int touchDeadZone = 10;
    static int kumaWidth = 46;
    static int kumaHeight = 58;
    static int beeWidth = 47;
    static int beeHeight = 37;
    static int boxWidth = 220;
    static int boxHeight = 220;
    static int treeWidth = 52;
    static int treeHeight = 73;
    static int appleWidth = 19;
    static int appleHeight = 20;
    // Four values per stage
    static int[] stageTable = new int[]{3, 1, 0, 0, 3, 2, 0, 0, 6, 2, 0, 0, 8, 3, 0, 0, 10, 3, 0, 0, 12, 4, 0, 0, 16, 4, 0, 0, 20, 3, 1, 0, 20, 3, 1, 0, 20, 3, 2, 0, 20, 3, 2, 0, 20, 2, 3, 0, 20, 2, 3, 0, 20, 2, 3, 0, 20, 1, 3, 1, 20, 1, 2, 2, 20, 1, 2, 2, 20, 0, 3, 2, 20, 0, 3, 2, 20, 0, 2, 3, 20, 0, 2, 3, 20, 0, 1, 4, 20, 0, 1, 4, 20, 0, 0, 5, 20, 0, 0, 5};
    int type1Bees;
    int type2Bees;
    int type3Bees;
    int variant;
    FrameState appleHitTarget;
    FrameState beeHitTarget;
    /**
     * Built from the static values current at construction time, so later changes to those statics
     * do not move it.
     */
    Rect2 screenRect = new Rect2(startX, startY, screenWidth, screenHeight);
    /**
     * inset must stay declared above innerRect. Field initialisers run in source order, so if it
     * moved below, this.inset would still be 0 when innerRect is built.
     */
    int inset = 14;
    /**
     * With inset 14, innerRect is x 136 and width 292: the screen rect trimmed by 14 on each side.
     */
    Rect2 innerRect = new Rect2(startX + this.inset, startY, (screenWidth - this.inset) - this.inset, screenHeight);
    /**
     * Gives 274 by 266: the screen width minus kumaWidth, and the height minus half of kumaHeight
     * (58 / 2 = 29).
     */
    Rect2 moveArea = new Rect2(0, 0, screenWidth - kumaWidth, screenHeight - (kumaHeight / 2));
    int beeHitScore = 10;
    int beeKillScore = 50;
    int appleScore = 20;
    /**
     * score, stage, applesLeft, appleTotal and lives appear on the HUD, but only updateLabels
     * pushes them there.
     */
    int score = 0;
    int stage = 1;
    int applesLeft = 3;
    int appleTotal = 4;
    int lives = 3;
    /**
     * onKumaHit only checks whether this is 0. Every other value picks the same offset.
     */
    int direction = 0;
    boolean paused = false;
    /**
     * Chooses the onKumaHit branch: when set, it plays the hit sound and shows hitEffect;
     * otherwise it plays the miss sound.
     */
    boolean hitFlag = false;
    /**
     * beeCount, appleCount and treeCount size their arrays once, in the constructor; later changes
     * do not resize them.
     */
    int beeCount = 6;
    int appleCount = 20;
    int treeCount = 5;
    int[] color = new int[3];
    /**
     * Both listeners get this screen. respawnListener goes to the apple hit test in onAppleHit,
     * and hitCounter to the bee hit test in onBeeHit.
     */
    SpriteListener respawnListener = new RespawnListener(this);
    SpriteListener hitCounter = new HitCounter(this);
    /**
     * A scratch point that onKumaHit reuses on every call instead of allocating a new one.
     */
    Point point = new Point();
    SoundSprite sounds = new SoundSprite(new Sprite[]{new SoundSprite(ResourceType.SOUND, R.raw.shu), new SoundSprite(ResourceType.SOUND, R.raw.pashi)});
    ImageSprite background = new ImageSprite(249, 198, 14, new HitShape(1, 0, -1000, 0, 0));
    /**
     * Only the size is fixed here. The constructor sets x and y to centre the rect.
     */
    Rect2 clearRect = new Rect2(0, 0, 200, 75);
    Rect2 gameOverRect;
    Rect2 boxRect;
    Sprite multitouchSprite;
    Sprite startSprite;
    Sprite spacer;
    SwitchSprite stageSprite;
    SwitchSprite shockSwitch;
    SwitchSprite headSwitch;
    SwitchSprite kumaBodySprite;
    GroupSprite kuma;
    SwitchSprite hitEffect;
    int[] beeHitPoints;
    BeeSprite[] bees;
    SwitchSprite[] apples;
    SwitchSprite[] trees;
    Sprite scoreIcon;
    Sprite stageIcon;
    Sprite appleIcon;
    Sprite lifeIcon;
    TextSprite scoreText;
    TextSprite stageText;
    TextSprite appleText;
    TextSprite lifeText;
    GamePad gamePad;
    GroupSprite padGroup;
    GroupSprite actorGroup;
    GroupSprite appleGroup;


    /**
     * The order of construction matters. startSprite and spacer must exist before stageSprite uses
     * them. The shock, body and head switches must exist before kuma. kuma, the trees and the bees
     * must exist before the actor list is built, and the HUD sprites before they are added to the
     * pad.
     */
    public GameScreen() {
        super(3, false, null);
        // Centres the rect on the screen: x = 160 - 200 / 2 = 60 and y = 147 - 75 / 2 = 110.
        this.clearRect.x = centerX - (this.clearRect.width / 2);
        this.clearRect.y = centerY - (this.clearRect.height / 2);
        this.gameOverRect = new Rect2(0, 0, 226, 75);
        // Same centring as clearRect: x = 160 - 226 / 2 = 47 and y = 110.
        this.gameOverRect.x = centerX - (this.gameOverRect.width / 2);
        this.gameOverRect.y = centerY - (this.gameOverRect.height / 2);
        // Gives a 220 by 220 box at (50, 37).
        this.boxRect = new Rect2(centerX - (boxWidth / 2), centerY - (boxHeight / 2), boxWidth, boxHeight);
        this.multitouchSprite = new MultitouchPrefSprite(this);
        this.startSprite = new StartSprite(this);
        this.spacer = new SpacerSprite(this, 0, 0, 1);
        // Vertical bounce offsets for the clear and game-over banners
        int[] bounce = new int[8];
        // Each entry is 16 - (i - 4)^2, which gives 0, 7, 12, 15, 16, 15, 12, 7. Subtracting it
        // from y lifts a banner up to 16 pixels and lets it fall back.
        for (int i = 0; i < 8; i++) {
            bounce[i] = (-(i - 4)) * (i - 4) + 16;
        }
        // Holds five sequences, tagged 1 to 5. Sequences 3 and 5 both show a first frame with a
        // sound, then eight frames lifted by bounce[0..7], then a frame at the resting y. Sequence
        // 4 holds GameOverSprite and LifeCounterSprite inside gameOverRect. resetAnimation and
        // checkStageClear choose among these sequences through selectChild.
        this.stageSprite = new ResetOnUpdateGroup(this, 1, startX, startY, 1, new Sprite[]{new SequenceSprite(1, 0, 0, SequenceMode.RETURNFIRST, 2, new Sprite[]{this.startSprite, new AnimatedSprite(1, 0, 0, 0, 1, R.raw.oww, 0, 0, 0, 0, 0)}), new SequenceSprite(2, 0, 0, SequenceMode.ROOP, 3, new Sprite[]{this.spacer}), new SequenceSprite(3, 0, 0, SequenceMode.RETURNFIRST, 1, new Sprite[]{new AnimatedSprite(1, 0, 0, 0, 1, R.raw.clear, R.drawable.clear2, this.clearRect.x, this.clearRect.y, this.clearRect.width, this.clearRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.clear2, this.clearRect.x, this.clearRect.y - bounce[0], this.clearRect.width, this.clearRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.clear2, this.clearRect.x, this.clearRect.y - bounce[1], this.clearRect.width, this.clearRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.clear2, this.clearRect.x, this.clearRect.y - bounce[2], this.clearRect.width, this.clearRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.clear2, this.clearRect.x, this.clearRect.y - bounce[3], this.clearRect.width, this.clearRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.clear2, this.clearRect.x, this.clearRect.y - bounce[4], this.clearRect.width, this.clearRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.clear2, this.clearRect.x, this.clearRect.y - bounce[5], this.clearRect.width, this.clearRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.clear2, this.clearRect.x, this.clearRect.y - bounce[6], this.clearRect.width, this.clearRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.clear2, this.clearRect.x, this.clearRect.y - bounce[7], this.clearRect.width, this.clearRect.height), new ResultHudSprite(this, 2, 0, 0, 0, 104, 0, R.drawable.clear2, this.clearRect.x, this.clearRect.y, this.clearRect.width, this.clearRect.height)}), new SequenceSprite(4, 0, 0, SequenceMode.RETURNFIRST, 1, new Sprite[]{new GameOverSprite(this, 1, 0, 0, 0, 1, 0, 0, this.gameOverRect.x, this.gameOverRect.y, this.gameOverRect.width, this.gameOverRect.height), new LifeCounterSprite(this, 2, 0, 0, 0, 120, 0, 0, this.gameOverRect.x, this.gameOverRect.y, this.gameOverRect.width, this.gameOverRect.height)}), new SequenceSprite(5, 0, 0, SequenceMode.RETURNFIRST, 0, new Sprite[]{new IdleSprite(this, 1, 0, 0, 0, 1, R.raw.unn, R.drawable.gameover, this.gameOverRect.x, this.gameOverRect.y, this.gameOverRect.width, this.gameOverRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.gameover, this.gameOverRect.x, this.gameOverRect.y - bounce[0], this.gameOverRect.width, this.gameOverRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.gameover, this.gameOverRect.x, this.gameOverRect.y - bounce[1], this.gameOverRect.width, this.gameOverRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.gameover, this.gameOverRect.x, this.gameOverRect.y - bounce[2], this.gameOverRect.width, this.gameOverRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.gameover, this.gameOverRect.x, this.gameOverRect.y - bounce[3], this.gameOverRect.width, this.gameOverRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.gameover, this.gameOverRect.x, this.gameOverRect.y - bounce[4], this.gameOverRect.width, this.gameOverRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.gameover, this.gameOverRect.x, this.gameOverRect.y - bounce[5], this.gameOverRect.width, this.gameOverRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.gameover, this.gameOverRect.x, this.gameOverRect.y - bounce[6], this.gameOverRect.width, this.gameOverRect.height), new AnimatedSprite(2, 0, 0, 0, 2, 0, R.drawable.gameover, this.gameOverRect.x, this.gameOverRect.y - bounce[7], this.gameOverRect.width, this.gameOverRect.height), new AnimatedSprite(2, 0, 0, 0, 134, 0, R.drawable.gameover, this.gameOverRect.x, this.gameOverRect.y, this.gameOverRect.width, this.gameOverRect.height), new FlagSprite(2, false)})});
        // The first child loops over an empty Sprite. The second plays StageSpawnSprite once, with
        // the shock image and its sound.
        this.shockSwitch = new SwitchSprite(1, 0, 0, 1, new Sprite[]{new SequenceSprite(1, 0, 0, SequenceMode.ROOP, 0, new Sprite[]{new Sprite()}), new SequenceSprite(2, 0, 0, SequenceMode.RETURNFIRST, 1, new Sprite[]{new StageSpawnSprite(this, 1, 30, -15, 0, 30, R.raw.gasu, R.drawable.shock, 0, 0, 35, 33, null)})});
        // Sequences 1 and 2 differ only in their third frame, head3 against head5. Sequence 3 is
        // NORMAL rather than ROOP, and pairs the unn sound with the kuma_head6 image.
        this.headSwitch = new SwitchSprite(1, 0, 0, 1, new Sprite[]{new SequenceSprite(1, 0, 0, SequenceMode.ROOP, 0, new Sprite[]{new AnimatedSprite(1, 0, 0, 0, 5, 0, R.drawable.kuma_head1, 0, 0, 46, 37, (HitShape[]) null), new AnimatedSprite(2, 0, 0, 0, 5, 0, R.drawable.kuma_head2, 0, 0, 46, 37, (HitShape[]) null), new AnimatedSprite(3, 0, 0, 0, 5, 0, R.drawable.kuma_head3, 0, 0, 46, 37, (HitShape[]) null)}), new SequenceSprite(2, 0, 0, SequenceMode.ROOP, 0, new Sprite[]{new AnimatedSprite(1, 0, 0, 0, 5, 0, R.drawable.kuma_head1, 0, 0, 46, 37, (HitShape[]) null), new AnimatedSprite(2, 0, 0, 0, 5, 0, R.drawable.kuma_head2, 0, 0, 46, 37, (HitShape[]) null), new AnimatedSprite(3, 0, 0, 0, 5, 0, R.drawable.kuma_head5, 0, 0, 46, 37, (HitShape[]) null)}), new SequenceSprite(3, 0, 0, SequenceMode.NORMAL, 0, new Sprite[]{new AnimatedSprite(1, 0, 0, 0, 1, R.raw.unn, R.drawable.kuma_head6, 0, 0, 46, 37, (HitShape[]) null), new AnimatedSprite(1, 0, 0, 0, 90, 0, R.drawable.kuma_head6, 0, 0, 46, 37, (HitShape[]) null)})});
        // Sequences 3 and 4 mirror each other: one is offset -44 and one 8, each with its own
        // player sprite class. Both carry an 80 by 69 HitShape whose first value is 3, the same
        // number that onAppleHit and onBeeHit pass first to hitTestAll.
        this.kumaBodySprite = new SwitchSprite(1, 0, 0, 1, new Sprite[]{new SequenceSprite(1, 8, 34, SequenceMode.ROOP, 0, new Sprite[]{new AnimatedSprite(1, 0, 0, 0, 5, 0, R.drawable.kuma_body1, 0, 0, (HitShape[]) null), new AnimatedSprite(2, 0, 0, 0, 5, 0, R.drawable.kuma_body2, 0, 0, (HitShape[]) null), new AnimatedSprite(3, 0, 0, 0, 5, 0, R.drawable.kuma_body3, 0, 0, (HitShape[]) null)}), new SequenceSprite(2, 8, 34, SequenceMode.ROOP, 0, new Sprite[]{new AnimatedSprite(1, 0, 0, 0, 5, 0, R.drawable.kuma_body4, 0, 0, (HitShape[]) null), new AnimatedSprite(2, 0, 0, 0, 5, 0, R.drawable.kuma_body5, 0, 0, (HitShape[]) null)}), new SequenceSprite(3, 0, 0, SequenceMode.RETURNFIRST, 2, new Sprite[]{new PlayerMoveSprite(this, 2, -44, -10, 0, 1, R.raw.shu, R.drawable.kuma_body7, 0, 0, new HitShape(3, 0, 0, 80, 69)), new AnimatedSprite(2, -44, -10, 0, 2, 0, R.drawable.kuma_body7, 0, 0, (HitShape[]) null), new AnimatedSprite(2, -38, 26, 0, 5, 0, R.drawable.kuma_body8, 0, 0, (HitShape[]) null)}), new SequenceSprite(4, 0, 0, SequenceMode.RETURNFIRST, 2, new Sprite[]{new PlayerMoveAltSprite(this, 2, 8, -10, 0, 1, R.raw.shu, R.drawable.kuma_body9, 0, 0, new HitShape(3, 0, 0, 80, 69)), new AnimatedSprite(2, 8, -10, 0, 2, 0, R.drawable.kuma_body9, 0, 0, (HitShape[]) null), new AnimatedSprite(2, 8, 26, 0, 5, 0, R.drawable.kuma_body10, 0, 0, (HitShape[]) null)})});
        // Starts at (100, 200). The two shapes are the full 46 by 58 box and an inner box at (10,
        // 6) sized 26 by 46; the inner one's first value, 2, is what checkBeeTouch passes to
        // hitTestAll. The child order is shock, body, head.
        this.kuma = new PlayerControlSprite(this, 1, 100, 200, new HitShape[]{new HitShape(1, 0, 0, kumaWidth, kumaHeight), new HitShape(2, 10, 6, kumaWidth - 20, kumaHeight - 12)}, new Sprite[]{this.shockSwitch, this.kumaBodySprite, this.headSwitch});
        // Two hit images at different offsets: hit1 at (-35, -35) and hit2 at (-94, -30).
        this.hitEffect = new SwitchSprite(1, 0, 0, 1, new Sprite[]{new SequenceSprite(1, 0, 0, SequenceMode.RETURNFIRST, 2, new Sprite[]{new AnimatedSprite(1, 0, 0, 0, 4, 0, R.drawable.hit1, -35, -35, (HitShape[]) null), new AnimatedSprite(2, 0, 0, 0, 4, 0, R.drawable.hit2, -94, -30, (HitShape[]) null), new AnimatedSprite(4, 0, 5)})});
        this.beeHitPoints = new int[this.beeCount];
        this.bees = new BeeSprite[this.beeCount];
        for (int i = 0; i < this.beeCount; i++) {
            this.bees[i] = new BeeSprite(i, 0, 0);
        }
        // All apples share this one HitShape.
        HitShape appleShape = new HitShape(2, 0, 0, appleWidth, appleHeight);
        this.apples = new SwitchSprite[this.appleCount];
        for (int i = 0; i < this.appleCount; i++) {
            // Each apple gets its own SwitchSprite, so apples animate and move on their own. The
            // four frames shift x by 0, 1, 2, 1.
            this.apples[i] = new SwitchSprite(1, 0, 0, 1, new Sprite[]{new SequenceSprite(1, 0, 0, SequenceMode.ROOP, 0, new Sprite[]{new AnimatedSprite(1, 0, 0, 0, 10, 0, R.drawable.apple1, 0, 0, appleShape), new AnimatedSprite(2, 1, 0, 0, 10, 0, R.drawable.apple1, 0, 0, appleShape), new AnimatedSprite(3, 2, 0, 0, 10, 0, R.drawable.apple1, 0, 0, appleShape), new AnimatedSprite(4, 1, 0, 0, 10, 0, R.drawable.apple1, 0, 0, appleShape)})});
        }
        // All trees share this one HitShape.
        HitShape treeShape = new HitShape(1, 0, 0, treeWidth, treeHeight);
        this.trees = new SwitchSprite[this.treeCount];
        for (int i = 0; i < this.treeCount; i++) {
            this.trees[i] = new SwitchSprite(1, 0, 0, 1, new Sprite[]{new SequenceSprite(1, 0, 0, SequenceMode.ROOP, 0, new Sprite[]{new AnimatedSprite(1, 0, 0, 0, 15, 0, R.drawable.tree2, 0, 0, treeShape), new AnimatedSprite(2, 0, 0, 0, 15, 0, R.drawable.tree2, 1, 0, treeShape), new AnimatedSprite(3, 0, 0, 0, 15, 0, R.drawable.tree2, 2, 0, treeShape), new AnimatedSprite(4, 0, 0, 0, 15, 0, R.drawable.tree2, 1, 0, treeShape)}), new SequenceSprite(2, 0, 0, SequenceMode.ROOP, 0, new Sprite[]{new AnimatedSprite(1, 0, 0, 0, 15, 0, R.drawable.tree3, 0, 0, treeShape), new AnimatedSprite(2, 0, 0, 0, 15, 0, R.drawable.tree3, 1, 0, treeShape), new AnimatedSprite(3, 0, 0, 0, 15, 0, R.drawable.tree3, 2, 0, treeShape), new AnimatedSprite(4, 0, 0, 0, 15, 0, R.drawable.tree3, 1, 0, treeShape)}), new SequenceSprite(3, 0, 0, SequenceMode.ROOP, 0, new Sprite[]{new AnimatedSprite(1, 0, 0, 0, 15, 0, R.drawable.tree1, 0, 0, treeShape), new AnimatedSprite(2, 0, 0, 0, 15, 0, R.drawable.tree1, 1, 0, treeShape), new AnimatedSprite(3, 0, 0, 0, 15, 0, R.drawable.tree1, 2, 0, treeShape), new AnimatedSprite(4, 0, 0, 0, 15, 0, R.drawable.tree1, 1, 0, treeShape)})});
        }
        this.scoreIcon = new AnimatedSprite(1, 0, 0, 0, 15, 0, R.drawable.score, 12, 10, (HitShape[]) null);
        this.stageIcon = new AnimatedSprite(1, 0, 0, 0, 15, 0, R.drawable.stage, 12, 40, (HitShape[]) null);
        this.appleIcon = new AnimatedSprite(1, 0, 0, 0, 15, 0, R.drawable.apple1, 12, 70, (HitShape[]) null);
        this.lifeIcon = new AnimatedSprite(1, 0, 0, 0, 15, 0, R.drawable.kuma_head_s, 12, 100, (HitShape[]) null);
        // All four HUD texts share this one IntTriple.
        IntTriple intTriple = new IntTriple(0, 0, 0);
        // The text sits to the right of its icon: 12 + 57 + 5 = 74 for score and stage, and 12 +
        // 25 + 5 = 42 for apples and lives. Its y of 10, 40, 70 or 100 matches the icon on the
        // same row.
        this.scoreText = new TextSprite(0, (12 + 57) + 5, 10, 18, 0, intTriple, "" + this.score);
        this.stageText = new TextSprite(0, (12 + 57) + 5, 40, 18, 0, intTriple, "" + this.stage);
        // With the starting fields this reads "3/4".
        this.appleText = new TextSprite(0, (12 + 25) + 5, 70, 18, 0, intTriple, this.applesLeft + "/" + this.appleTotal);
        this.lifeText = new TextSprite(0, (12 + 25) + 5, 100, 18, 0, intTriple, "" + this.lives);
        this.gamePad = new GamePad();
        // The HUD becomes part of the pad's group, so it is drawn in padGroup's place in the root
        // draw order.
        this.gamePad.emptyGroup.addChildren(new Sprite[]{this.scoreIcon, this.stageIcon, this.appleIcon, this.lifeIcon, this.scoreText, this.stageText, this.appleText, this.lifeText});
        this.padGroup = this.gamePad.getRootGroup();
        // Registering the pad's keys here lets the controller pass input to them.
        this.inputManagers.add(this.gamePad.keys);
        List arrayList = new ArrayList();
        arrayList.add(this.kuma);
        for (SwitchSprite tree : this.trees) {
            arrayList.add(tree);
        }
        for (BeeSprite bee : this.bees) {
            arrayList.add(bee);
        }
        // actorGroup, appleGroup and stageSprite all sit at (startX, startY), so positions read
        // from kuma and used for hitEffect refer to the same origin.
        this.actorGroup = new GroupSprite(0, startX, startY, arrayList);
        // Draws actors by depth, so kuma, trees and bees layer by that key rather than by list
        // order.
        this.actorGroup.setDrawOrder(new SpriteDepthComparator(1));
        List appleList = new ArrayList();
        // hitEffect comes first in the apple list, ahead of the apples.
        appleList.add(this.hitEffect);
        for (SwitchSprite apple : this.apples) {
            appleList.add(apple);
        }
        this.appleGroup = new GroupSprite(0, startX, startY, appleList);
        GroupSprite rootGroup = new GroupSprite(0, 0, 0, new Sprite[]{this.multitouchSprite, this.sounds, this.padGroup, this.stageSprite, this.background, this.actorGroup, this.appleGroup});
        // This list sets the draw order of the root children. multitouchSprite is not in it, while
        // padGroup and stageSprite come after the play groups.
        rootGroup.setDrawOrder(new SpriteOrderComparator(new Sprite[]{this.sounds, this.background, this.actorGroup, this.appleGroup, this.stageSprite, this.padGroup}));
        // The controller uses this root sprite from here on.
        this.sprite = rootGroup;
    }

    /**
     * Returns one four-value row of stageTable for a stage, as a new array. The table has 100
     * entries, which is 25 rows. Stages above 25 reuse the last row. stageNumber must be 1 or
     * more, since 0 gives row -1 and an index of -4, which throws. For example, stage 3 gives row
     * 2, {6, 2, 0, 0}, and stage 40 gives row 24, {20, 0, 0, 5}.
     */
    int[] getStageParams(int stageNumber) {
        // Integer division gives 25 rows here. A table length that is not a multiple of 4 would
        // drop its partial last row.
        int length = stageTable.length / 4;
        if (stageNumber <= length) {
            length = stageNumber;
        }
        // Turns the 1-based stage number into a 0-based row.
        length--;
        return new int[]{stageTable[(length * 4) + 0], stageTable[(length * 4) + 1], stageTable[(length * 4) + 2], stageTable[(length * 4) + 3]};
    }

    /**
     * The HUD text is only set at construction and here. It must be called after any change to
     * score, stage, applesLeft, appleTotal or lives, or the display shows stale values.
     */
    final void updateLabels() {
        // Converts the int to decimal text, e.g. score 120 gives "120".
        this.scoreText.setText("" + this.score);
        this.stageText.setText("" + this.stage);
        this.appleText.setText(this.applesLeft + "/" + this.appleTotal);
        this.lifeText.setText("" + this.lives);
    }

    @Override
    protected void resetAnimation(FrameState frame) {
        boolean isReset = true;
        // load() runs before the save count is read. Saved values are used only when continued is
        // set and at least one save exists. Otherwise lives, score and stage are reset.
        if (continued) {
            TitleScene.kpi.loadSummary();
            if (TitleScene.kpi.summary.getType() > 0) {
                this.lives = TitleScene.kpi.summary.getLives();
                this.score = TitleScene.kpi.summary.getScore();
                // The stored stage is one below the saved value: a saved 5 becomes 4, and a fresh
                // start gives 0. Neither path updates the HUD here, and applesLeft is left
                // unchanged.
                this.stage = TitleScene.kpi.summary.getStage() - 1;
                isReset = false;
            }
        }
        if (isReset) {
            this.lives = 3;
            this.score = 0;
            this.stage = 0;
        }
        // Whichever path ran, the stage banner restarts from its first sequence.
        this.stageSprite.selectChild(frame, 1);
    }

    void onAppleHit(FrameState appleHitTarget, AnimatedSprite sprite) {
        // Stored before the test so the field is already set if the listener reads it while
        // hitTestAll runs.
        this.appleHitTarget = appleHitTarget;
        // Tests the body's shapes against every apple. Results go to respawnListener, which was
        // given this screen.
        this.kumaBodySprite.hitTestAll(3, this.apples, 2, null, this.respawnListener);
    }

    void onBeeHit(FrameState beeHitTarget, AnimatedSprite sprite) {
        this.beeHitTarget = beeHitTarget;
        // Same pattern as onAppleHit, but with bees, and results go to hitCounter.
        this.kumaBodySprite.hitTestAll(3, this.bees, 2, null, this.hitCounter);
    }

    void checkBeeTouch(FrameState frame) {
        for (int i = 0; i < this.bees.length; i++) {
            // Each call builds a TouchCallback bound to the given frame, so the callback sees the
            // frame it was made for.
            this.kuma.hitTestAll(2, this.bees, 2, null, new TouchCallback(this, frame));
        }
    }

    void onKumaHit(FrameState frame, AnimatedSprite sprite) {
        if (this.hitFlag) {
            sprite.soundId = R.raw.pashi;
            // The shared point is reset first, so nothing from its last use carries over into
            // applyOffset.
            this.point.setPosition(0, 0);
            this.kuma.applyOffset(this.point);
            // If applyOffset yields (100, 200), direction 0 gives x 100 + 24 - 60 = 64; any other
            // direction gives 100 + 24 + 60 = 184.
            this.point.x += (this.direction == 0 ? 24 - 60 : 24 + 60);
            this.hitEffect.setVisible(true);
            // The effect is then drawn 26 pixels below that point, e.g. at (64, 226).
            this.hitEffect.moveTo(this.point.x, this.point.y + 26);
            // Restarts the effect's sequence, so a new hit replays it from the first frame.
            this.hitEffect.selectChild(frame, 1);
        } else {
            sprite.soundId = R.raw.shu;
        }
    }

    void checkStageClear(FrameState frame) {
        // Checking for index 2 makes this fire once: after the switch to 3, later calls find
        // another index and do nothing. The <= also covers applesLeft going below zero.
        if (this.applesLeft <= 0 && this.stageSprite.getSelectedIndex() == 2) {
            this.stageSprite.selectChild(frame, 3);
        }
    }
}
