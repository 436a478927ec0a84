/*
 * Draws the title image through the base sprite, then overlays title text, hints and credits on
 * the right half, plus three status lines at the top left. Those lines come from the shared
 * TitleScene.kpi score boards and save summary, which are loaded on each draw before being read.
 */
package org.pellevia.game.app.kuikuma.actors;

import org.pellevia.game.app.kuikuma.R;
import org.pellevia.game.app.kuikuma.kpi.records.ScoreEntry;
import org.pellevia.game.common.sprite.AnimatedSprite;
import org.pellevia.game.common.sprite.FrameState;
import org.pellevia.game.common.sprite.HitShapeList;

/**
 * タイトル画面にゲーム情報を表示するスプライト。
 * 
 */
class TitleInfoSprite extends AnimatedSprite {

	/**
	 * コンストラクタです。
	 * 
	 * @param index
	 * @param xp
	 * @param yp
	 * @param targetSceneId
	 * @param frameDelay
	 * @param sndId
	 * @param imageId
	 * @param xi
	 * @param yi
	 * @param width
	 * @param height
	 * @param hitShapes
	 */
	TitleInfoSprite(int index, int xp, int yp, int targetSceneId, int frameDelay,
			int sndId, int imageId, int xi, int yi, int width, int height,
			HitShapeList hitShapes) {
		super(index, xp, yp, targetSceneId, frameDelay, sndId, imageId, xi, yi,
				width, height, hitShapes);
	}

	@Override
	public void draw(FrameState state) {
		super.draw(state);
		state.getGlTarget().setPointSize(24);
		state.getGlTarget().setColor(255, 255, 255);
		// The text anchor sits 80 pixels right of and 20 above screen center; on a 480x295 screen
		// bx is 320 and by is 127, so the title lands at y 107 and the five 12-point lines at 131,
		// 145, 159, 173 and 187, each 14 apart.
		int bx = (state.getScreenWidth() / 2) + 80;
		int by = (state.getScreenHeight() / 2) - 20;
		String message = state.getString(R.string.title_message);
		state.getGlTarget().setFamily(2);
		state.getGlTarget().drawTextAligned(bx, by - 20, message);
		state.getGlTarget().setPointSize(12);
		String hint1 = state.getString(R.string.title_hint1);
		state.getGlTarget().drawTextAligned(bx, by + 4, hint1);
		by += 14;
		String hint2 = state.getString(R.string.title_hint2);
		state.getGlTarget().drawTextAligned(bx, by + 4, hint2);
		by += 14;
		String transe = state.getString(R.string.title_chinese_translation);
		state.getGlTarget().drawTextAligned(bx, by + 4, transe);
		by += 14;
		String credit1 = state.getString(R.string.title_credit_hiapk1);
		state.getGlTarget().drawTextAligned(bx, by + 4, credit1);
		by += 14;
		String credit2 = state.getString(R.string.title_credit_hiapk2);
		state.getGlTarget().drawTextAligned(bx, by + 4, credit2);
		by += 14;
		String copyright = state.getString(R.string.copyright);
		state.getGlTarget().setPointSize(12);
		state.getGlTarget().drawTextAligned(bx, state.getScreenHeight() - 14, copyright);
		
		state.getGlTarget().setPointSize(12);
		// Size and family are reset before the score lines, which are drawn at x 2 and y 54, 66
		// and 78.
		state.getGlTarget().setFamily(0);
		
		/* スコアボードからスコアをロード */
		TitleScene.kpi.loadBoards();
		TitleScene.kpi.loadSummary();

		String scoreMesssage0 = "";
		String scoreMesssage1 = "";
		String scoreMesssage2 = "";
		String optMesssage = "Max Stage : ";
		// Only the first entry of each board is shown, and get(0) needs a non-empty entry list; a
		// kind of 0 or below prints dashes instead of stage and score.
		if (((ScoreEntry) TitleScene.kpi.stageBoard.getEntries().get(0)).getKind() > 0) {
			scoreMesssage0 = optMesssage
					+ "Stage "
					+ ((ScoreEntry) TitleScene.kpi.stageBoard.getEntries().get(0)).getStage()
					+ " / Score "
					+ ((ScoreEntry) TitleScene.kpi.stageBoard.getEntries().get(0)).getScore();
		} else {
			scoreMesssage0 = optMesssage + "------";
		}
		state.getGlTarget().drawTextAligned(
				2, 54 + 0,
				scoreMesssage0);
		
		optMesssage = "Max Score : ";
		if (((ScoreEntry) TitleScene.kpi.scoreBoard.getEntries().get(0)).getKind() > 0) {
			scoreMesssage1 = optMesssage
					+ "Stage "
					+ ((ScoreEntry) TitleScene.kpi.scoreBoard.getEntries().get(0)).getStage()
					+ " / Score "
					+ ((ScoreEntry) TitleScene.kpi.scoreBoard.getEntries().get(0)).getScore();
		} else {
			scoreMesssage1 = optMesssage + "------";
		}
		state.getGlTarget().drawTextAligned(
				2, 54 + 12,
				scoreMesssage1);
		
		optMesssage = "Save : ";
		// Same test as the continue button: a summary type above 0 counts as a saved game and
		// shows stage, score and lives.
		if ( TitleScene.kpi.summary.getType() > 0) {
			scoreMesssage2 = optMesssage
					+ "Stage "
					+ TitleScene.kpi.summary.getStage()
					+ " / Score "
					+ TitleScene.kpi.summary.getScore()
					+ " / Life "
					+ TitleScene.kpi.summary.getLives();				
		} else {
			scoreMesssage2 = optMesssage + "------";
		}
		state.getGlTarget().drawTextAligned(
				2, 54 + 24,
				scoreMesssage2);
	}

	@Override
	protected void onUpdate(FrameState state) {
		state.getTouchCount();
	}

}
