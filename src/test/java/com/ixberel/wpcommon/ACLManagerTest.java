package com.ixberel.wpcommon;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

public class ACLManagerTest {

	static void write(File dir, String name, String text) throws Exception {
		FileWriter w = new FileWriter(new File(dir, name));
		w.write(text);
		w.close();
	}

	@Test
	public void capabilitiesFollowTheFirstMatchingEntryThenTheRootAction() throws Exception {
		File dir = Files.createTempDirectory("acl").toFile();
		// audio is denied to all but one subnet, and one host of it is refused again
		write(dir, "aclAudioS.txt", "DENYALL\nGRANT 10.1.2.0/255.255.255.0 NETMASK\nDENY BADHOST HOSTNAME\n");
		write(dir, "aclUpload.txt", "DENYALL\n");
		SystemData.dataDir = dir.getPath();
		ACLManager acl = new ACLManager();
		acl.load();

		int inside = acl.getCapabilities("10.1.2.9", "GOODHOST");
		assertEquals(ACLConsts.GRANT, ACLUtils.getAudioAction(inside));
		assertEquals(ACLConsts.DENY, ACLUtils.getUploadAction(inside));
		// lists with no file grant everything
		assertEquals(ACLConsts.GRANT, ACLUtils.getVideoAction(inside));
		assertEquals(ACLConsts.DENY, ACLUtils.getAudioAction(acl.getCapabilities("10.1.3.9", "GOODHOST")));
		assertEquals(ACLConsts.DENY, ACLUtils.getAudioAction(acl.getCapabilities("10.1.2.9", "BADHOST")));

		// a list stored and loaded again keeps its order and root action
		ACLManager.aclAudioS.setPath(new File(dir, "copy.txt").getPath());
		ACLManager.aclAudioS.store();
		ACList copy = new ACList();
		copy.setPath(new File(dir, "copy.txt").getPath());
		copy.load();
		assertEquals(ACLConsts.DENY, copy.getRootAction());
		assertEquals(ACLConsts.DENY, copy.getAction("10.1.2.9", "BADHOST"));
		assertEquals(ACLConsts.GRANT, copy.getAction("10.1.2.9", "OTHER"));

		int cap = ACLUtils.setUploadAction(ACLUtils.getPassiveCapbilities(), true);
		assertEquals(ACLConsts.GRANT, ACLUtils.getUploadAction(cap));
		assertEquals(ACLConsts.DENY, ACLUtils.getUploadAction(ACLUtils.setUploadAction(cap, false)));
		assertEquals(0, ACLUtils.ip2int("not an address"));
	}

	@Test
	public void aHostRuleAfterABlankLineMatchesTheHostNameInAnyCase() throws Exception {
		File dir = Files.createTempDirectory("acl").toFile();
		write(dir, "list.txt", "GRANTALL\n\nDENY badhost HOSTNAME\n");
		ACList list = new ACList();
		list.setPath(new File(dir, "list.txt").getPath());
		list.load();
		assertEquals(ACLConsts.DENY, list.getAction("10.1.2.9", "badhost"));
	}
}
