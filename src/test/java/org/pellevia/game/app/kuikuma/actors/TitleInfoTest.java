package org.pellevia.game.app.kuikuma.actors;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.app.kuikuma.MainActivity;
import org.pellevia.game.app.kuikuma.R;
import org.pellevia.game.common.sprite.Loop;
import org.pellevia.game.common.sprite.SpriteManager;
import org.pellevia.host.Host;
import org.robolectric.RobolectricTestRunner;

/** The title draws its text and the three record lines, dashes with no records, the tops once stored. */
@RunWith(RobolectricTestRunner.class)
public class TitleInfoTest {

	@Test
	public void titleDrawsTextAndRecordLines() throws Exception {
		Host host = new Host(MainActivity.class);
		assertTrue(host.until(() -> Loop.texts(host).contains("Save : ------"), 300));
		List<String> texts = Loop.texts(host);
		for (int id : new int[] { R.string.title_message, R.string.title_hint1, R.string.title_hint2,
				R.string.title_chinese_translation, R.string.title_credit_hiapk1, R.string.title_credit_hiapk2,
				R.string.copyright }) {
			assertTrue(host.activity.getString(id), texts.contains(host.activity.getString(id)));
		}
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Max Stage : ------", "Max Score : ------", "Save : ------")));

		SpriteManager sm = Loop.quiet(host); // the title reads the store every frame
		TitleScene.kpi.insertScore(3, 500); // (stage, score)
		Thread.sleep(5); // rows are stamped in ms
		TitleScene.kpi.insertScore(5, 200);
		TitleScene.kpi.saveScore(2, 4, 700); // lives, stage, score
		sm.resume();
		List<String> records = Arrays.asList("Max Stage : Stage 5 / Score 200", "Max Score : Stage 3 / Score 500",
				"Save : Stage 4 / Score 700 / Life 2");
		assertTrue(records.toString(), host.until(() -> Loop.texts(host).containsAll(records), 60));
	}
}
