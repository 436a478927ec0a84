/*
 * Tests ResourcePool with AndroidResourceFactory under Robolectric, loading real app resources
 * through shadowed SoundPool and MediaPlayer. Before each test a fresh pool is started, and it is
 * stopped after each. Every test builds a task from a batch, loads and awaits it, checks the
 * loaded objects, and then unloads. Since unloading is not awaited, settle() waits for it before
 * each check. The checks cover each resource type's loader, sharing one object between tasks by
 * count, a load queued twice, and a stream that cannot be opened.
 */
package org.pellevia.sgr.client.resource;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellevia.game.app.kuikuma.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The resource pool and the Android loaders. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePoolTest {
	AndroidResourceFactory factory;
	ResourcePool pool;

	@Before
	public void startPool() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		factory = new AndroidResourceFactory();
		factory.setContext(activity, new View(activity));
		// the media a host can play; R.raw.oww stays unknown, so MediaPlayer.create answers null
		for (int id : new int[] {R.raw.kuikuma, R.raw.clear}) {
			// ShadowMediaPlayer only prepares sources it knows; this registers each URI with a
			// 1000 ms duration and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		pool = new ResourcePool(null, factory);
		pool.start();
	}

	@After
	public void stopPool() {
		pool.stop();
	}

	/**
	 * Registers the batch with the pool before starting it; nothing is loaded until load() is
	 * called on the task.
	 */
	ResourceTask task(ResourceRequest... requests) {
		ResourceBatch batch = new ResourceBatch(requests);
		pool.addRequests(batch);
		return batch.start(pool);
	}

	/** Waits till every command queued before it has run (the queue is first in, first out). */
	void settle() throws Exception {
		// An empty task's load is queued behind every earlier command, so its completion means
		// they have all run.
		ResourceTask barrier = new ResourceTask(pool);
		barrier.load();
		barrier.await();
	}

	@Test
	public void loadsAndUnloadsEachTypeThroughItsLoader() throws Exception {
		ResourceTask task = task(new ResourceRequest(ResourceType.IMAGE, R.drawable.apple1),
				new ResourceRequest(ResourceType.SOUND, R.raw.shu),
				new ResourceRequest(ResourceType.SOUND_STREAM, R.raw.kuikuma),
				new ResourceRequest(ResourceType.MIDI, R.raw.clear),
				new ResourceRequest(ResourceType.STRING, R.string.loading));
		task.load();
		task.await();
		assertTrue(task.isDone());

		BitmapImage image = (BitmapImage) task.getImage(R.drawable.apple1);
		assertTrue(image.getWidth() > 0 && image.getHeight() > 0);
		task.getSound(R.raw.shu).play();
		// The shadowed SoundPool records the resource id of each sound it plays.
		assertTrue(shadowOf(factory.soundPool).wasResourcePlayed(R.raw.shu));
		MediaPlayable stream = (MediaPlayable) task.get(ResourceType.SOUND_STREAM, R.raw.kuikuma);
		stream.play();
		assertTrue(stream.player.isPlaying());
		// a playback error resets the stream and prepares it again, so it plays again
		shadowOf(stream.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device
		// Puts the player in its error state and then calls the listener directly, as a device
		// would after a failed playback.
		shadowOf(stream.player).setState(ShadowMediaPlayer.State.ERROR);
		new MediaErrorListener(stream).onError(stream.player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		stream.play();
		assertTrue(stream.player.isPlaying());
		// Kept only to check that its player ends on unload.
		MediaPlayable midi = (MediaPlayable) task.get(ResourceType.MIDI, R.raw.clear);
		assertEquals("loading", task.get(ResourceType.STRING, R.string.loading));

		task.unload();
		settle();
		// After unload the task is no longer done, its getters answer null, the bitmap is recycled
		// and both players are at END.
		assertFalse(task.isDone());
		assertNull(task.getImage(R.drawable.apple1));
		assertNull(task.get(ResourceType.STRING, R.string.loading));
		assertTrue(image.bitmap.isRecycled());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(stream.player).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(midi.player).getState());
	}

	@Test
	public void sharesByCountUnloadsAtZeroSkipsARepeatedLoadAndReportsErrors() throws Exception {
		ResourceTask first = task(new ResourceRequest(ResourceType.IMAGE, R.drawable.apple1));
		ResourceTask second = task(new ResourceRequest(ResourceType.IMAGE, R.drawable.apple1),
				new ResourceRequest(ResourceType.IMAGE, R.drawable.tree1));
		first.load();
		first.await();
		BitmapImage apple = (BitmapImage) first.getImage(R.drawable.apple1);
		second.load();
		second.await();
		assertSame(apple, second.getImage(R.drawable.apple1));

		// second still holds apple1, so its count stays above zero and the bitmap stays live.
		first.unload();
		settle();
		assertSame(apple, second.getImage(R.drawable.apple1));
		assertFalse(apple.bitmap.isRecycled());
		// This drops apple1's count to zero, so it is recycled; tree1, held only by second, goes
		// too.
		second.unload();
		settle();
		assertTrue(apple.bitmap.isRecycled());
		assertNull(second.getImage(R.drawable.tree1));

		// a load queued twice counts once: one unload frees it
		pool.enqueueLoad(first);
		pool.enqueueLoad(first);
		settle();
		apple = (BitmapImage) first.getImage(R.drawable.apple1);
		first.unload();
		settle();
		assertTrue(apple.bitmap.isRecycled());
		assertNull(first.getImage(R.drawable.apple1));

		// a stream the host cannot open fails the task that loads it
		ResourceTask broken = task(new ResourceRequest(ResourceType.SOUND_STREAM, R.raw.oww));
		broken.load();
		// The failure comes out of await as a ResourceException, and the task stays not done.
		try {
			broken.await();
			fail("no load error");
		} catch (ResourceException expected) {
			assertFalse(broken.isDone());
		}
	}
}
