package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.SwitchSprite;

/**
 * Sets up the next stage: picks a random color, loads the stage
 * configuration and places trees, apples and bees at random.
 */
class StartSprite extends Sprite {

	final GameScreen game;

	StartSprite(GameScreen game) {
		this.game = game;
	}

	@Override
	public void update(FrameState frame) {
		game.stage++;
		// Draws 0 to 4 and folds 3 and 4 into 0. That gives 0 a 3/5 chance and 1 or 2 a 1/5 chance
		// each. The default case then stores 3.
		game.variant = (int) (Math.random() * 5);
		if (game.variant >= 3) {
			game.variant = 0;
		}
		switch (game.variant) {
		case 1:
			// color holds the three colour components passed to the background. variant also picks
			// the tree state below.
			game.color[0] = 249;
			game.color[1] = 198;
			game.color[2] = 14;
			break;
		case 2:
			game.color[0] = 110;
			game.color[1] = 175;
			game.color[2] = 202;
			break;
		default:
			game.variant = 3;
			game.color[0] = 127;
			game.color[1] = 255;
			game.color[2] = 0;
			break;
		}
		game.background.setColor(game.color[0], game.color[1], game.color[2]);
		// config[0] sets both applesLeft and appleTotal. config[1] to config[3] are the counts of
		// bees of types 1, 2 and 3.
		int[] config = game.getStageParams(game.stage);
		game.applesLeft = (game.appleTotal = config[0]);
		game.type1Bees = config[1];
		game.type2Bees = config[2];
		game.type3Bees = config[3];
		game.paused = false;
		game.updateLabels();
		int maxX = GameScreen.screenWidth;
		int maxY = GameScreen.screenHeight;
		for (int i = 0; i < game.treeCount; i++) {
			game.trees[i].selectChild(frame, game.variant);
			double ex = Math.random();
			double ey = Math.random();
			// Trees are centred on a random point, so they can extend past the screen edges.
			game.trees[i].setPosition((int) (ex * maxX) - GameScreen.treeWidth / 2, (int) (ey * maxY) - GameScreen.treeHeight / 2);
		}
		// Apples use maxX and maxY reduced by the apple size, which keeps them fully inside the
		// screen.
		maxX = GameScreen.screenWidth - GameScreen.appleWidth;
		maxY = GameScreen.screenHeight - GameScreen.appleHeight;
		for (int i = 0; i < game.appleCount; i++) {
			// Only the first appleTotal apples are shown. The rest are hidden at twice the screen
			// size.
			if (i >= game.appleTotal) {
				game.apples[i].setPosition(GameScreen.doubleWidth, GameScreen.doubleHeight);
				game.apples[i].setVisible(false);
			} else {
				double ex = Math.random();
				double ey = Math.random();
				game.apples[i].setPosition((int) (ex * maxX), (int) (ey * maxY));
				game.apples[i].setVisible(true);
			}
		}
		maxX = GameScreen.screenWidth;
		maxY = GameScreen.screenHeight;
		// Bees fill in order. With type1Bees 2, type2Bees 3 and type3Bees 1, bees 0-1 get 1 hit
		// point, bees 2-4 get 7 and bee 5 gets 15. Bees 6 and up are hidden with 0.
		for (int i = 0; i < game.beeCount; i++) {
			if (i < game.type1Bees) {
				game.bees[i].selectChild(frame, 1);
				game.beeHitPoints[i] = 1;
			} else if (i < game.type1Bees + game.type2Bees) {
				game.bees[i].selectChild(frame, 2);
				game.beeHitPoints[i] = 7;
			} else if (i < game.type1Bees + game.type2Bees + game.type3Bees) {
				game.bees[i].selectChild(frame, 3);
				game.beeHitPoints[i] = 15;
			} else {
				SwitchSprite t = (SwitchSprite) game.bees[i].getActiveChild();
				t.selectChild(frame, 3);
				game.bees[i].posX = GameScreen.doubleWidth;
				game.bees[i].posY = GameScreen.doubleHeight;
				game.bees[i].setVisible(false);
				game.beeHitPoints[i] = 0;
				continue;
			}
			game.bees[i].stopHover();
			// retry until the bee lands outside the dialog area
			while (true) {
				double ex = Math.random();
				double ey = Math.random();
				int sx = (int) (ex * maxX);
				int sy = (int) (ey * maxY);
				if (!game.boxRect.contains(sx, sy)) {
					game.bees[i].setPosition(0, 0);
					game.bees[i].posX = sx - GameScreen.beeWidth / 2;
					game.bees[i].posY = sy - GameScreen.beeHeight / 2;
					game.bees[i].setVisible(true);
					SwitchSprite t = (SwitchSprite) game.bees[i].getActiveChild();
					t.selectChild(frame, 1);
					break;
				}
			}
		}
		game.kuma.setPosition(GameScreen.centerX - GameScreen.kumaWidth / 2, GameScreen.centerY - GameScreen.kumaHeight / 2);
		game.shockSwitch.selectChild(frame, 1);
		game.headSwitch.selectChild(frame, 1);
		game.kumaBodySprite.selectChild(frame, 1);
		game.hitEffect.setVisible(false);
		frame.sceneChanged = true;
	}

}
