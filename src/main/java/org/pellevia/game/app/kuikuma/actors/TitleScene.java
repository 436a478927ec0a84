/*
 * Builds the title scene template. create stores a fresh RankingStore in the static kpi field,
 * fills default preference values, and passes three controllers: a loading layer, the menu layer
 * and the game screen. Menu sprites read kpi during update and draw; it is null until create runs,
 * and each call replaces it.
 */
package org.pellevia.game.app.kuikuma.actors;

import java.util.LinkedHashMap;
import java.util.Map;

import org.pellevia.game.app.kuikuma.R;
import org.pellevia.game.common.IntTriple;
import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FlagSprite;
import org.pellevia.game.common.sprite.GroupSprite;
import org.pellevia.game.common.sprite.HitShape;
import org.pellevia.game.common.sprite.HitShapeList;
import org.pellevia.game.common.sprite.ImageSprite;
import org.pellevia.game.common.sprite.SequenceMode;
import org.pellevia.game.common.sprite.SequenceSprite;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.SpriteController;
import org.pellevia.game.common.sprite.SpriteTemplate;
import org.pellevia.game.common.sprite.TextSprite;
import org.pellevia.game.common.sprite.TriggerSprite;

public class TitleScene extends SpriteTemplate {

	/**
	 * Shared with ContinueGroup and TitleInfoSprite, which read it without a null check.
	 */
	static RankingStore kpi;

	TitleScene(Map defaults, SpriteController[] controllers) {
		super(30, 480, 295, defaults, 1, controllers);
		name = "pref_fit_screen_mode";
	}
	
	public static SpriteTemplate create() {
		
		kpi = new RankingStore();
		
		// LinkedHashMap keeps the default entries in insertion order.
		Map defaults = new LinkedHashMap();
		SpriteController[] layers = new SpriteController[3];

		defaults.put("pref_attack_with_back", true);
		defaults.put("pref_gamepad_bg_fill_only", false);
		defaults.put("pref_fit_screen_mode", false);
		defaults.put("pref_multitouch_enable", true);

		// The loading layer starts active (true) and the menu inactive (false).
		layers[0] = createLoadingScreen();
		layers[1] = createMenu();
		layers[2] = new GameScreen();
		
		return new TitleScene(defaults, layers);
	}

	static SpriteController createLoadingScreen() {
		return new LoadingLayer(1, true, new GroupSprite(1, 0, 0, new Sprite[] {
				new ImageSprite(255, 255, 255),
				new TextSprite(1, 420,  257, 24, 1, R.string.loading),
				new SequenceSprite(2, 0, 0, SequenceMode.RETURNFIRST, 0, new Sprite[] {
						new TriggerSprite(0, 0, 15, new int[] {2, 3}),
						new FlagSprite(2, false)
				})
		}));
	}

	static SpriteController createMenu() {
		// Buttons are 150x50 at x 10: new game sits at y 94 with hit id 1, and continue one row
		// down at 94+54=148, leaving a 4 pixel gap. Labels sit at button center x 85 and 12 below
		// each top, at y 106 and 160. Both continue images share hit id 2, so whichever is shown
		// is hit-tested.
		return new MenuLayer(2, false, new GroupSprite(1, 0, 0, new Sprite[] {
			new SequenceSprite(1, 0, 0, SequenceMode.NORMAL, 0, new Sprite[] {
				new AnimatedSprite(1, 0, 0, 0, 1, R.raw.kuikuma, R.drawable.title_l, 0, 0, 480, 295, (HitShape[]) null),
				new GroupSprite(1, 0, 0, new Sprite[] {
					new TitleInfoSprite(1, 0, 0, 0, 1, 0, R.drawable.title_l, 0, 0, 480, 295,
					new HitShapeList(new HitShape(0, 0, 0, 480, 295))),
					new GroupSprite(1, 0, 0, new Sprite[] {
						new NewGameButton(1, 10, 94, 0, 1, 0, R.drawable.btn_active, 0, 0, 150, 50, new HitShape(1, 0, 0, 150, 50)),
						new TextSprite(2, 10 + 150 / 2, 94 + 12, 20, 2, new IntTriple(0, 0, 0), R.string.title_btn_newgame),
						new ContinueGroup(3, 0, 0, 1, new Sprite[] {
							new AnimatedSprite(1, 10, 94 + 54, 0, 1, 0, R.drawable.btn_inactive, 0, 0, 150, 50, new HitShape(2, 0, 0, 150, 50)),
							new AnimatedSprite(2, 10, 94 + 54, 0, 1, 0, R.drawable.btn_active, 0, 0, 150, 50, new HitShape(2, 0, 0, 150, 50)),
						}),
						new TextSprite(4, 10 + 150 / 2, 94 + 54 + 12, 20, 2, new IntTriple(0, 0, 0), R.string.title_btn_continue),
					}),
				}),
			}),
		}));
	}
	
}
