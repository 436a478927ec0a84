package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.Sprite;
import org.pellevia.game.common.sprite.SwitchSprite;

/**
 * Sets up the next stage: picks a random color, loads the stage
 * configuration and places trees, apples and slots at random.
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
		game.elapsed = (int) (Math.random() * 5);
		if (game.elapsed >= 3) {
			game.elapsed = 0;
		}
		switch (game.elapsed) {
		case 1:
			// scratch holds the three colour components passed to ballSprite. elapsed also picks
			// the tree state below.
			game.scratch[0] = 249;
			game.scratch[1] = 198;
			game.scratch[2] = 14;
			break;
		case 2:
			game.scratch[0] = 110;
			game.scratch[1] = 175;
			game.scratch[2] = 202;
			break;
		default:
			game.elapsed = 3;
			game.scratch[0] = 127;
			game.scratch[1] = 255;
			game.scratch[2] = 0;
			break;
		}
		game.imageSprite.setColor(game.scratch[0], game.scratch[1], game.scratch[2]);
		// config[0] sets both lives and maxLives. config[1] to config[3] are the counts of slots
		// in states 1, 2 and 3.
		int[] config = game.getStageParams(game.stage);
		game.applesLeft = (game.maxLives = config[0]);
		game.lastX = config[1];
		game.lastY = config[2];
		game.pressCount = config[3];
		game.paused = false;
		game.updateLabels();
		int maxX = GameScreen.screenWidth;
		int maxY = GameScreen.screenHeight;
		for (int i = 0; i < game.treeCount; i++) {
			game.trees[i].selectChild(frame, game.elapsed);
			double ex = Math.random();
			double ey = Math.random();
			// Trees are centred on a random point, so they can extend past the screen edges.
			game.trees[i].setPosition((int) (ex * maxX) - GameScreen.shelfWidth / 2, (int) (ey * maxY) - GameScreen.shelfHeight / 2);
		}
		// Apples use maxX and maxY reduced by the apple size, which keeps them fully inside the
		// screen.
		maxX = GameScreen.screenWidth - GameScreen.appleWidth;
		maxY = GameScreen.screenHeight - GameScreen.appleHeight;
		for (int i = 0; i < game.appleCount; i++) {
			// Only the first maxLives apples are shown. The rest are hidden at twice the screen
			// size.
			if (i >= game.maxLives) {
				game.apples[i].setPosition(GameScreen.screenWidth + GameScreen.screenWidth, GameScreen.screenHeight + GameScreen.screenHeight);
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
		// Slots fill in order. With lastX 2, lastY 3 and pressCount 1, slots 0-1 get value 1,
		// slots 2-4 get 7 and slot 5 gets 15. Slots 6 and up are hidden with 0.
		for (int i = 0; i < game.slotCount; i++) {
			if (i < game.lastX) {
				game.slots[i].selectChild(frame, 1);
				game.slotValues[i] = 1;
			} else if (i < game.lastX + game.lastY) {
				game.slots[i].selectChild(frame, 2);
				game.slotValues[i] = 7;
			} else if (i < game.lastX + game.lastY + game.pressCount) {
				game.slots[i].selectChild(frame, 3);
				game.slotValues[i] = 15;
			} else {
				SwitchSprite t = (SwitchSprite) game.slots[i].getActiveChild();
				t.selectChild(frame, 3);
				game.slots[i].posX = GameScreen.doubleWidth;
				game.slots[i].posY = GameScreen.doubleHeight;
				game.slots[i].setVisible(false);
				game.slotValues[i] = 0;
				continue;
			}
			game.slots[i].stopHover();
			// retry until the slot lands outside the dialog area
			while (true) {
				double ex = Math.random();
				double ey = Math.random();
				int sx = (int) (ex * maxX);
				int sy = (int) (ey * maxY);
				if (!game.boxRect.contains(sx, sy)) {
					game.slots[i].setPosition(0, 0);
					game.slots[i].posX = sx - GameScreen.treeWidth / 2;
					game.slots[i].posY = sy - GameScreen.treeHalfHeight / 2;
					game.slots[i].setVisible(true);
					SwitchSprite t = (SwitchSprite) game.slots[i].getActiveChild();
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
