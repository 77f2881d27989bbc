package com.ixberel.lib.wp.graph;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.WCWPFrame;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wpcommon.ACLUtils;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The graph editor (WB2) of the running client: a cell its user adds reaches another member's
 * graph, and a cell added there shows up in the client's graph.
 */
public class GraphTest {

	@Test
	public void cellAddedOnOneClientAppearsOnTheOther() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		WCWPFrame frame = ClientRun.frame(WCWPFrame.class);
		GraphPanel graph = ClientRun.find(frame, GraphPanel.class);
		PeerClient bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		assertTrue(bob.hasMembers("alice", "bob"));

		// the graph board is granted to alice, who takes it and adds a rectangle
		bob.conn.modChangeUserCap(bob.member("alice").getKey(), 4095 | ACLUtils.GRANT_GRAPH);
		ImageTextButton turnGraph = button(frame, "Graph");
		assertTrue(ClientRun.waitFor(turnGraph::isShowing));
		ClientRun.click(turnGraph);
		assertTrue(ClientRun.waitFor(graph.btnRectangle::isEnabled));
		ClientRun.click(graph.btnRectangle);
		assertTrue(ClientRun.waitFor(() -> cells(graph) == 1));

		GraphPanel bobGraph = new GraphPanel();
		Packet p = bob.nextPacket('G');
		assertNotNull(p);
		bobGraph.handleGraphPacket(Arrays.copyOfRange(p.data, p.off, p.off + p.len));
		assertTrue(ClientRun.waitFor(() -> cells(bobGraph) == 1));

		// what bob adds goes out as a 'G' packet to alice
		bobGraph.addGraphListener(e -> {
			Packet q = new Packet(e.getPacket());
			q.type = 'G';
			bob.conn.sendP2PData(q);
		});
		SwingUtilities.invokeAndWait(() -> bobGraph.addShape("shape=ellipse;perimeter=ellipsePerimeter"));
		assertTrue(ClientRun.waitFor(() -> cells(graph) == 2));
	}

	static int cells(GraphPanel g) {
		return g.graph.getModel().getChildCount(g.graph.getDefaultParent());
	}

	static ImageTextButton button(Component c, String text) {
		if (c instanceof ImageTextButton && text.equals(((ImageTextButton) c).getText())) {
			return (ImageTextButton) c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				ImageTextButton b = button(child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
