package alnoro.zsmarthome.net;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import alnoro.zsmarthome.ClimateButler;
import alnoro.zsmarthome.FileHelper;
import alnoro.zsmarthome.TestHome;
import alnoro.zsmarthome.User;
import alnoro.zsmarthome.configration.NetPotXmlReader;
import alnoro.zsmarthome.configration.NetPotXmlWriter;
import alnoro.zsmarthome.device.Coordinator;
import alnoro.zsmarthome.device.Device;
import alnoro.zsmarthome.device.DeviceAssistent;
import alnoro.zsmarthome.device.DeviceCodes;
import alnoro.zsmarthome.device.IDeviceOnlineStateChanged;
import alnoro.zsmarthome.device.SendMessageRun;
import alnoro.zsmarthome.device.SendMessageThread;
import alnoro.zsmarthome.device.SendResult;
import alnoro.zsmarthome.device.StudyRemote;
import alnoro.zsmarthome.device.TSeekDeviceOnlineState;
import alnoro.zsmarthome.device.collector.AlarmDevice;
import alnoro.zsmarthome.device.collector.CompoundSecurity;
import alnoro.zsmarthome.device.collector.SecurityModel;
import alnoro.zsmarthome.device.collector.climatecollecter.ClimateDevice;
import alnoro.zsmarthome.device.collector.climatecollecter.CompoundCollector;
import alnoro.zsmarthome.device.collector.climatecollecter.IClimateQueryProcess;
import alnoro.zsmarthome.device.electrical.Electrical;
import alnoro.zsmarthome.device.electrical.ElectricalAssistent;
import alnoro.zsmarthome.linkage.Scene;

/**
 * Sending, feedback, search, net pots, polling and the online watch. The test's own sockets on
 * 127.0.0.1 stand for the gateway.
 */
class NetTest {
	/**
	 * Datagrams are decoded as GBK so Chinese names and text compare correctly.
	 */
	static final Charset GBK = Charset.forName("GBK");
	/**
	 * Shared by all tests; it stays open until the class finishes.
	 */
	static DatagramSocket gateway;

	@BeforeAll
	static void pointNetHelperAtThisMachine() throws Exception {
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		// Port 0 lets the system pick a free port, which NetHelper is then told to use.
		gateway = new DatagramSocket(0, loopback);
		NetHelper.getIns().setHost("127.0.0.1");
		NetHelper.getIns().setInetAdds(loopback);
		NetHelper.getIns().setPort(gateway.getLocalPort());
		// Shorter resend and poll intervals keep the five-try send and the polling test quick;
		// these statics stay changed for the rest of the run.
		SendMessageRun.sleepTime = 100;
		ClimateButler.queryIntervalTime = 50;
	}

	@AfterAll
	static void close() {
		gateway.close();
	}

	@BeforeEach
	void drain() throws Exception {
		// Reads with a short timeout until nothing is left, then restores a 3 second timeout so
		// received fails instead of hanging.
		gateway.setSoTimeout(50);
		try {
			while (true) {
				gateway.receive(new DatagramPacket(new byte[1024], 1024));
			}
		} catch (SocketTimeoutException e) {
			gateway.setSoTimeout(3000);
		}
	}

	static String frame(String body) {
		// For example "AB" becomes "$AB#83".
		return Device.PREFIX + body + Device.SUFFIX + Device.getVerify(body);
	}

	static String received() throws Exception {
		DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
		gateway.receive(p);
		return new String(p.getData(), 0, p.getLength(), GBK);
	}

	static void reply(String text) throws Exception {
		byte[] b = text.getBytes(GBK);
		// Sent to local port 10001, where the test's RecT reads incoming replies.
		gateway.send(new DatagramPacket(b, b.length, InetAddress.getByName("127.0.0.1"), 10001));
	}

	static String next(BlockingQueue<String> queue) throws InterruptedException {
		// Returns null after 3 seconds, which makes the following equality check fail instead of
		// blocking.
		return queue.poll(3, TimeUnit.SECONDS);
	}

	/**
	 * Records the analyser callbacks as short strings; the callbacks that are not checked do
	 * nothing.
	 */
	static class Recorder extends MessageAnalysiser {
		final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();

		Recorder(User user) {
			super(user);
		}

		public void heartbeat(String msg) {
		}

		public void climateDeviceFeedback(ClimateDevice device, String msg) {
			calls.add("climate " + device.getCoding());
		}

		public void alarmDeviceFeedback(AlarmDevice device, String msg) {
			// The alarm message is added before isFeedbackHandled is read, so the recorded flag
			// reflects that step.
			addToAlarmMsg(device);
			calls.add("alarm " + device.getCoding() + " " + isFeedbackHandled());
		}

		public void simpleDeviceFeedback(Device device, String msg) {
			calls.add("simple " + device.getCoding());
		}

		public void coordinatorFeedback(Coordinator device, String msg) {
			calls.add("coordinator " + device.getPanid());
		}

		public void studyRemoteFeedback(StudyRemote device, String msg) {
			calls.add("study " + device.getCoding());
		}

		public void allMessageEnd() {
			calls.add("end");
		}

		public void singleMessageEnd(Device device, String msg) {
		}

		public void stateFeedback(String msg) {
		}
	}

	/**
	 * Records the start, success and failure of a send in the order the callbacks arrive.
	 */
	static class Result extends SendResult {
		final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

		public void sendStart() {
			events.add("start");
		}

		public void sendOk(Device device) {
			events.add("ok " + device.getCoding());
		}

		public void sendFail(Device device) {
			events.add("fail " + device.getCoding());
		}
	}

	@Test
	void ordersAreRepeatedUntilTheReplyAndFailAfterFiveTries() throws Exception {
		TestHome h = new TestHome();
		Result result = new Result();
		h.lamp.turnOn();
		// No reply comes, so the same frame is sent five times and then the send fails.
		assertTrue(h.lamp.sendMessage(true, result));
		for (int i = 0; i < 5; i++) {
			assertEquals(frame("CB10001:31"), received());
		}
		assertEquals("start", next(result.events));
		assertEquals("fail B1000110_1", next(result.events));

		// Waits up to about a second for the failed send to finish before a new send starts.
		for (int i = 0; i < 100 && h.lamp.isSending(); i++) {
			Thread.sleep(10);
		}
		h.lamp.turnOff();
		assertTrue(h.lamp.sendMessage(true, result));
		assertEquals(frame("CB10001:41"), received());
		// The controller's status reply is what confirms the lamp's order and ends the resending.
		h.ctrl.handle("701");
		assertEquals("start", next(result.events));
		assertEquals("ok B1000110_1", next(result.events));

		h.ctrl.turnOn();
		SendOrderHelper.getInstance().sendListDeviceOrder(List.of(h.ctrl));
		assertEquals(frame("CB10001:30"), received());
		// Confirming the controller's order stops further resends that would otherwise reach later
		// received calls.
		h.ctrl.handle("700");

		h.lamp.turnOff();
		// The received flag is cleared so the directly started send thread waits for a new
		// confirmation.
		h.lamp.setReceived(false);
		new SendMessageThread(h.lamp, result).start();
		assertEquals(frame("CB10001:41"), received());
		h.ctrl.handle("701");
		assertEquals("start", next(result.events));
		assertEquals("ok B1000110_1", result.events.poll(5, TimeUnit.SECONDS));
	}

	@Test
	void feedbackUpdatesTheRegisteredDevices() throws Exception {
		TestHome h = new TestHome();
		CompoundCollector cc = (CompoundCollector) h.add(DeviceCodes.COMPOUND_COLLECTER);
		h.add(DeviceCodes.COORDINATOR);
		CompoundSecurity cs = (CompoundSecurity) h.add(DeviceCodes.COMPOUND_SECURITY);
		AlarmDevice child = new AlarmDevice("ABCDE", "1");
		child.setName("窗磁");
		cs.add(child);
		StudyRemote study = (StudyRemote) h.add(DeviceCodes.STUDY);
		Electrical tv = ElectricalAssistent.getElectrical(study, "2", "1");
		study.add(tv);
		tv.setReceived(false);
		Recorder analyser = new Recorder(h.user);
		RecT rec = new RecT(analyser);
		rec.start();
		try {
			// Two frames in one datagram are each dispatched, followed by one end call.
			reply(frame("IB10001:711") + frame("IA10001:41F2E"));
			assertEquals("simple B10001", next(analyser.calls));
			assertEquals("coordinator 1F2E", next(analyser.calls));
			assertEquals("end", next(analyser.calls));
			assertEquals("3", h.lamp.getState());
			// Feedback for the lamp also counts as a reception on its controller.
			assertEquals(1, h.ctrl.getRecCount());

			reply(frame("Ix10001:30A2B:41388"));
			assertEquals("climate x10001", next(analyser.calls));
			assertEquals("end", next(analyser.calls));
			assertEquals(26.03, cc.getTemperatureEle().getValue());
			assertEquals(50.0, cc.getHumidityEle().getValue());

			// The alarm reply names the child coding ABCDE, so that child becomes the selected
			// alarm device and its room and name end the alarm message.
			reply(frame("Ia10001:3ABCDE"));
			assertEquals("alarm a10001 true", next(analyser.calls));
			assertEquals("end", next(analyser.calls));
			assertSame(child, cs.getSelectedAlarmDevice());
			assertTrue(analyser.listAlarmedMsg.get(0).endsWith("#客厅 窗磁"));

			reply(frame("Ic10001:3"));
			assertEquals("alarm c10001 true", next(analyser.calls));
			assertEquals("end", next(analyser.calls));
			assertTrue(analyser.listAlarmedMsg.get(1).endsWith("#客厅 门磁0001"));

			// The study remote's reply marks the television as received and stores the rest of the
			// frame as its state.
			reply(frame("ID10001:321100:7"));
			assertEquals("study D10001", next(analyser.calls));
			assertEquals("end", next(analyser.calls));
			assertTrue(tv.isReceived());
			assertEquals("321100:7", tv.getState());

			// A frame for an unregistered coding, a dangling "$x" and a separate "#00" produce no
			// device callback, and only one end call comes out of the two datagrams.
			reply(frame("IB10009:711") + "$x");
			reply("#00");
			assertEquals("end", next(analyser.calls));
			assertNull(analyser.calls.poll(200, TimeUnit.MILLISECONDS));
		} finally {
			rec.closeThread();
		}
	}

	@Test
	void searchMergesTheAnsweringDevicesAndListsTheSilentOnes(@TempDir Path dir) throws Exception {
		// Saved device and security files go to the temporary directory.
		FileHelper.ROOT_PATH = dir.toString();
		TestHome h = new TestHome();
		// This second controller never answers the search, so it is reported as abnormal later.
		Device silent = DeviceAssistent.getDevice(h.room, "B1", "0002");
		h.hm.addDevice(silent);
		Electrical lamp2 = ElectricalAssistent.getElectrical(h.user, (alnoro.zsmarthome.device.Controller) silent, "10");
		Scene scene = h.user.getLinkageMaster().getSceneHelper().getListScene().get(0);
		// Linking both lamps into the first scene shows that removing the silent controller drops
		// only its own element's link.
		scene.getTrigger().addLinkedDevice(TestHome.link(lamp2, "3"));
		scene.getTrigger().addLinkedDevice(TestHome.link(h.lamp, "3"));
		BlockingQueue<String> ui = new LinkedBlockingQueue<String>();
		Recorder analyser = new Recorder(h.user);
		RecT rec = new RecT(analyser);
		rec.start();
		SearchDeviceResult search = new SearchDeviceResult() {
			public void unSearched() {
				ui.add("unsearched");
			}

			public void updateUI() {
				ui.add("updated");
			}
		};
		// A queued reply without device data makes searchOver report unsearched.
		SearchDeviceResult.addToMsg(frame("IB10001:711"));
		search.searchOver(h.user);
		assertEquals("unsearched", ui.poll(), "replies without device data");
		try {
			SendOrderHelper.getInstance().sendAskOrder(h.user, search);
			assertEquals("$?#00", received());
			// The reply lists the codings that answered; the coordinator A10001 is new and is
			// appended to the device list.
			reply(frame("!:B10001:c10001:A10001:"));
			assertEquals("updated", ui.poll(15, TimeUnit.SECONDS));
		} finally {
			rec.closeThread();
		}
		List<Device> devices = h.hm.getHouseKeeper().getListDevice();
		assertEquals(4, devices.size());
		assertTrue(devices.get(3) instanceof Coordinator);
		assertTrue(h.ctrl.isNormal());
		for (SecurityModel model : h.user.getSecurityConfig().getListSecurityModel()) {
			assertTrue(model.have(h.door));
		}
		assertTrue(Files.exists(dir.resolve(FileHelper.DEVICE_FILE_NAME)));
		assertTrue(Files.exists(dir.resolve(FileHelper.SECURITY_FILE_NAME)));

		// Only the controller that did not answer is abnormal, and removing it takes it out of
		// both the device list and the scene's links.
		List<Device> abnormal = SearchDeviceResult.getAbnormalDevice(h.hm.getHouseKeeper());
		assertEquals(List.of(silent), abnormal);
		SearchDeviceResult.removeAbnormalDeviceFromDocHMaster(h.hm.getHouseKeeper(), abnormal);
		SearchDeviceResult.removeAbnormalDeviceFromLinkageMaster(h.user, abnormal);
		assertEquals(3, devices.size());
		assertEquals(1, scene.getTrigger().getListLinkedDevice().size());
		assertSame(h.lamp, scene.getTrigger().getListLinkedDevice().get(0).getDevice());
	}

	static ConnectResult reporting(MessageAnalysiser analyser, BlockingQueue<String> state) {
		// Forwards the connect outcome to a queue so the test can wait on it.
		return new ConnectResult(analyser) {
			public void connected() {
				state.add("connected");
			}

			public void connectFall() {
				state.add("failed");
			}
		};
	}

	@Test
	void netPotsConnectSendReceiveAndAreSaved(@TempDir Path dir) throws Exception {
		TestHome h = new TestHome();
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			server.setSoTimeout(3000);
			// The pot connects over TCP to the test's own server socket, which plays the gateway.
			NetPot pot = new NetPot("网关", "127.0.0.1", server.getLocalPort());
			Recorder analyser = new Recorder(h.user);
			BlockingQueue<String> state = new LinkedBlockingQueue<String>();
			pot.startConnectThread(reporting(analyser, state));
			try (Socket gw = server.accept()) {
				gw.setSoTimeout(3000);
				assertEquals("connected", next(state));
				BufferedReader in = new BufferedReader(new InputStreamReader(gw.getInputStream()));
				NetPotHelper helper = new NetPotHelper();
				assertTrue(helper.addNetPot(pot));
				// A second pot with the same host and port is refused.
				assertFalse(helper.addNetPot(new NetPot("127.0.0.1", server.getLocalPort())));
				SendOrderHelper.getInstance().sendMiddleOrder("CB10001:31", helper);
				// Each send ends with a line break, so readLine returns exactly one order.
				assertEquals(frame("CB10001:31"), in.readLine());
				SendOrderHelper.getInstance().sendStringOrder(pot, "hello");
				assertEquals("hello", in.readLine());
				assertTrue(pot.sendAskMessage());
				assertEquals("$?#3f", in.readLine());
				OutputStream out = gw.getOutputStream();
				// Data written by the gateway side is read by the pot and passed to the analyser
				// like UDP feedback.
				out.write(frame("IB10001:711").getBytes(GBK));
				out.flush();
				assertEquals("simple B10001", next(analyser.calls));
				assertEquals("3", h.lamp.getState());

				String path = dir.resolve(FileHelper.NET_POT_FILE_NAME).toString();
				// The pot with port 0 is not in the list read back, so only the connected pot
				// survives the save.
				helper.addNetPot(new NetPot("bad", "127.0.0.1", 0));
				NetPotXmlWriter.writeXml(path, helper);
				NetPotHelper read = NetPotXmlReader.readXml(path);
				assertEquals(List.of(pot), read.getListNetPot());
				assertEquals("网关", read.getSelectedNetpot().getName());
			} finally {
				// Receiving is stopped and the connection released even when an assertion fails.
				pot.stopReceive();
				pot.release();
				analyser.myClose();
			}
			assertFalse(pot.isConnected());
			assertFalse(pot.sendMessage("x"));
		}
		NetPot closed = new NetPot("127.0.0.1", 1);
		BlockingQueue<String> state = new LinkedBlockingQueue<String>();
		// Nothing listens on port 1, so the connect fails; a null analyser is accepted for this.
		closed.startConnectThread(reporting(null, state));
		assertEquals("failed", next(state));
	}

	@Test
	void climateDevicesArePolled() throws Exception {
		TestHome h = new TestHome();
		CompoundCollector cc = (CompoundCollector) h.add(DeviceCodes.COMPOUND_COLLECTER);
		BlockingQueue<String> calls = new LinkedBlockingQueue<String>();
		ClimateButler butler = h.hm.getClimateButler();
		butler.startQueryThread(new IClimateQueryProcess() {
			public void started() {
				calls.add("started");
			}

			public void queryDevice(ClimateDevice cd) {
				calls.add("query " + cd.getCoding());
			}

			public void catchException(String msg) {
			}

			public void stoped() {
				calls.add("stopped");
			}
		});
		try {
			// The poll thread sends a query frame for the compound collector before reporting each
			// queried device.
			assertEquals(frame("Qx10001:3:4:5:6"), received());
			assertEquals("started", next(calls));
			assertEquals("query " + cc.getCoding(), next(calls));
		} finally {
			// stopQueryThread ends the thread, which then reports stopped.
			butler.stopQueryThread();
		}
		assertEquals("stopped", next(calls));
	}

	@Test
	void silentDevicesAreReportedOffline() throws Exception {
		TestHome h = new TestHome();
		BlockingQueue<String> changes = new LinkedBlockingQueue<String>();
		// Both start online; the one counted reception keeps the controller online through the
		// first check.
		h.ctrl.setNormal(true);
		h.door.setNormal(true);
		h.ctrl.recCountPlus();
		TSeekDeviceOnlineState seek = new TSeekDeviceOnlineState(h.hm.getHouseKeeper().getListDevice(),
				new IDeviceOnlineStateChanged() {
					public void changed() {
						changes.add("all");
					}

					public void changed(Device dev) {
						changes.add(dev.getCoding());
					}
				});
		// A 50 ms interval lets several rounds pass within the wait.
		seek.setInterval(50);
		seek.startSeek();
		try {
			// The expected order is the door in the first round, then the all-devices callback,
			// then the controller in a later round.
			assertEquals("c10001", next(changes));
			assertEquals("all", next(changes));
			assertEquals("B10001", next(changes));
		} finally {
			seek.stopSeek();
			// Waits for the watcher thread to end before checking the final states.
			seek.join(3000);
		}
		assertFalse(h.door.isNormal());
		assertFalse(h.ctrl.isNormal());
	}
}
