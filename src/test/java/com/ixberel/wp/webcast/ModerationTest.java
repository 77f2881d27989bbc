package com.ixberel.wp.webcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.net.GroupServerEvent;
import com.ixberel.wp.wvfo.MemberListDialog;
import com.ixberel.wp.wvfo.MemberListPane;
import com.ixberel.wp.wvfo.ModerateUserDialog;
import com.ixberel.wp.wvfo.MsgDlg;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wp.wvfo.YesNoMsgDlg;
import com.ixberel.wpcommon.ACLUtils;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.SystemData;
import com.ixberel.wpcommon.UserInfo;

import java.awt.Checkbox;
import java.awt.List;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;

import org.junit.Test;

/**
 * The moderator: the server's access list sets the members' capabilities; the chairman password
 * from the join answer decides who becomes chairman; the chairman changes a member's
 * capabilities and kicks a member out.
 */
public class ModerationTest {

	@Test
	public void chairmanPasswordThenCapabilitiesThenKickOut() throws Exception {
		// the server's access list denies sharing a desktop to everybody
		File acl = Files.createTempDirectory("acl").toFile();
		Files.write(new File(acl, "aclDSS.txt").toPath(), "DENYALL\n".getBytes());
		SystemData.dataDir = acl.getPath();
		ConferenceServer server = ClientRun.server("emDemo", null);
		server.setChairmanPassword("emDemo", "boss");
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		WCWPFrame frame = ClientRun.frame(WCWPFrame.class);
		PeerClient bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		MemberListPane members = ClientRun.scrolled(frame, MemberListPane.class);
		assertTrue(ClientRun.waitFor(() -> members.getItemCount() == 2 && frame.getMenuBar() != null));
		assertTrue(ClientRun.waitFor(() -> ACLUtils.getDSSAction(frame.conference.capabilities) != ACLUtils.GRANT));
		assertEquals(ACLUtils.GRANT, ACLUtils.getAudioAction(frame.conference.capabilities));

		// Moderator > Authenticate with a wrong password: refused, nobody becomes chairman
		ClientRun.authenticate(frame, "guess");
		MsgDlg refused = ClientRun.frame(MsgDlg.class);
		ClientRun.press(refused, "OK");
		assertFalse(frame.conference.isChairman());
		assertFalse(bob.status.stream().anyMatch(e -> e.getDataType() == SCMsgTypes.SC_Chairman));

		// the right one makes alice chairman, for the others too
		ClientRun.authenticate(frame, "boss");
		assertTrue(ClientRun.waitFor(() -> frame.conference.isChairman()));
		assertEquals("alice", ((UserInfo) bob.nextStatus(SCMsgTypes.SC_Chairman).getData()).getUsername());

		// Change User's Capabilities: bob loses every right shown
		ClientRun.choose(frame, "Change User's Capabilities");
		pickBob(ClientRun.frame(MemberListDialog.class));
		ModerateUserDialog mod = ClientRun.frame(ModerateUserDialog.class);
		ArrayList<Checkbox> boxes = new ArrayList<Checkbox>();
		ClientRun.collect(mod, Checkbox.class, boxes);
		boxes.forEach(b -> b.setState(false));
		ClientRun.press(mod, "OK");
		int cap = -1;
		while (cap == -1 || ACLUtils.getAudioAction(cap) == ACLUtils.GRANT) {
			GroupServerEvent e = bob.nextStatus(SCMsgTypes.SC_CapList);
			assertNotNull(e);
			cap = ((Integer) ((Hashtable) e.getData()).get(bob.me.getKey())).intValue();
		}
		assertTrue(ACLUtils.getVideoAction(cap) != ACLUtils.GRANT);

		// Kick Out User: bob is told and leaves alice's list
		ClientRun.choose(frame, "Kick Out User");
		pickBob(ClientRun.frame(MemberListDialog.class));
		ClientRun.press(ClientRun.frame(YesNoMsgDlg.class), "Yes");
		assertNotNull(bob.nextStatus(SCMsgTypes.SC_UserKicked));
		assertTrue(ClientRun.waitFor(() -> members.getItemCount() == 1));
	}

	static void pickBob(MemberListDialog dlg) {
		List list = ClientRun.find(dlg, List.class);
		for (int i = 0; i < list.getItemCount(); i++) {
			if (list.getItem(i).startsWith("bob ")) {
				list.select(i);
			}
		}
		ClientRun.press(dlg, "OK");
	}
}
