package com.welsazo.simulator;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameTaskInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** DownloadService downloading from the catalog stand-in: finish, pause and resume, refusal, failure, delete, restart. */
public class DownloadTest extends AppTestBase {
	@Test // a download ends finished with the served bytes under its name
	public void downloadEndsWithTheServedFile() throws Exception {
		startService();
		TaskInfo t = add("kof97.zip");
		waitFor(() -> service.getTaskState(t.mTaskId) == 3);
		assertArrayEquals(served("kof97.zip"), Files.readAllBytes(new File(service.getDownloadDir(), "kof97.zip").toPath()));
		assertEquals(t, service.getFinishedTasks().get(0));
		assertTrue(service.getDownloadingTasks().isEmpty());
	}

	@Test // a paused download resumes from its part: the part's marked first byte stays in the file
	public void pauseThenResumeGoesOnFromThePart() throws Exception {
		startService();
		byte[] bytes = served("mslug.zip");
		bytes[0] ^= 1;
		File part = part("mslug.zip", bytes);
		TaskInfo t = add("mslug.zip");
		service.pauseTask(t.mTaskId);
		assertEquals(2, service.getTaskState(t.mTaskId));
		assertTrue(part.exists());
		service.resumeTask(t.mTaskId);
		waitFor(() -> service.getTaskState(t.mTaskId) == 3);
		assertArrayEquals(bytes, Files.readAllBytes(new File(service.getDownloadDir(), "mslug.zip").toPath()));
		assertFalse(part.exists());
	}

	@Test // a name already a task is refused with 113; a missing file fails; delete drops part and task
	public void refusedFailedAndDeletedTasks() throws Exception {
		startService();
		int[] refused = { 0 };
		service.setTaskHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				if (m.what == 105)
					refused[0] = m.arg1;
			}
		});
		File part = part("mslug.zip", new byte[1000]);
		TaskInfo t = add("mslug.zip");
		assertEquals(0, add("mslug.zip").mTaskId);
		assertTrue(part.exists());
		service.deleteTask(t.mTaskId);
		TaskInfo none = add("none.zip");
		waitFor(() -> refused[0] == 113 && service.getTaskState(none.mTaskId) == 4 && !part.exists());
		assertFalse(new File(service.getDownloadDir(), "mslug.zip").exists());
		assertEquals(5, service.getTaskState(t.mTaskId));
		assertEquals(Arrays.asList(none), service.getDownloadingTasks());
	}

	@Test // the task list with its game info comes back in a new service
	public void tasksComeBackInANewService() {
		startService();
		TaskInfo t = add("dino.zip");
		waitFor(() -> service.getTaskState(t.mTaskId) == 3);
		DownloadService again = Robolectric.buildService(DownloadService.class).create().get();
		TaskInfo back = again.getTask(t.mTaskId);
		assertEquals(3, back.mTaskState);
		assertEquals("dino.zip", back.mFileName);
		assertEquals("dino.zip", ((GameTaskInfo) back.mExtraInfo).mGameName);
	}

	private TaskInfo add(String file) {
		TaskInfo t = new TaskInfo();
		t.mFileName = file;
		t.mUrl = "http://203.0.113.10/files/" + file;
		GameTaskInfo g = new GameTaskInfo();
		g.mGameName = file;
		t.mExtraInfo = g;
		service.addTask(t);
		return t;
	}

	private static byte[] served(String file) throws Exception {
		return Files.readAllBytes(new File("stubs/catalog/files", file).toPath());
	}

	/** Leaves a part of the file's first 1000 bytes, as an earlier transfer would. */
	private File part(String file, byte[] bytes) throws Exception {
		File part = new File(service.getDownloadDir(), file + ".part");
		Files.write(part.toPath(), Arrays.copyOf(bytes, 1000));
		return part;
	}
}
