package com.ixberel.lib.wp.graph;

import com.ixberel.emapi.modules.GraphEvent;
import com.ixberel.emapi.modules.GraphListener;
import com.ixberel.emapi.modules.IGraph;
import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.awt.Resource;
import com.mxgraph.io.mxCodec;
import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.model.mxGraphModel;
import com.mxgraph.swing.handler.mxKeyboardHandler;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource;
import com.mxgraph.view.mxGraph;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The graph drawing module (WB2). What is drawn here becomes Message packets for the
 * GraphListeners, which the meeting controller sends to the other members; their packets come
 * back through handleGraphPacket and are applied to this graph.
 */
public class GraphPanel extends JPanel implements IGraph, MessageListener {
	/**
	 * Folder of the image files, ending with "/"; an editor with frame number n >= 0 keeps its
	 * own in DefaultDirectory + n + "/".
	 */
	String DefaultDirectory = new File(WinShell.getAppConfDir(), "graph")
			.getAbsolutePath().replace('\\', '/') + "/";

	ArrayList<WB2FileNode> Filenodes = new ArrayList<WB2FileNode>();

	int FrameNo;

	/**
	 * Set while a received Message is applied: the listener that gets the event it raises sends
	 * nothing and clears the flag.
	 */
	boolean update = false;

	mxGraph graph = new mxGraph();

	mxGraphComponent graphComponent = new mxGraphComponent(graph);

	JPanel pnlTools = new JPanel();

	JButton btnRectangle = new JButton();

	JButton btnEllipse = new JButton();

	JButton btnDelete = new JButton();

	/** Image files being received, by the id of their cell. */
	Hashtable hImages = new Hashtable();

	private transient Vector graphListeners;

	/**
	 * Sends an Add message for each cell added here; the model's own change event does not name
	 * added cells.
	 */
	protected mxEventSource.mxIEventListener cellsAddedListener = new mxEventSource.mxIEventListener() {
		public void invoke(Object sender, mxEventObject evt) {
			if (update) {
				update = false;
				return;
			}
			System.out.println("elCellsAdded ");
			Object cells[] = (Object[]) evt.getProperty("cells");
			for (int i = 0; i < cells.length; i++) {
				Message t = new Message("Add", evt.getProperty("parent"), evt
						.getProperty("index"), evt.getProperty("source"), evt
						.getProperty("target"));
				t.Setup(cells[i]);
				fireSendWB2Packet(new GraphEvent(this, t.toPacket()));
			}
		}
	};

	public GraphPanel() {
		jbInit();
	}

	void jbInit() {
		this.setLayout(new BorderLayout());
		pnlTools.setLayout(new FlowLayout(FlowLayout.LEFT));
		btnRectangle.setText(Resource.getString("Rectangle"));
		btnRectangle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addShape(null);
			}
		});
		btnEllipse.setText(Resource.getString("Ellipse"));
		btnEllipse.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addShape("shape=ellipse;perimeter=ellipsePerimeter");
			}
		});
		btnDelete.setText(Resource.getString("Delete"));
		btnDelete.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				graph.removeCells();
			}
		});
		pnlTools.add(btnRectangle, null);
		pnlTools.add(btnEllipse, null);
		pnlTools.add(btnDelete, null);
		this.add(pnlTools, BorderLayout.NORTH);
		this.add(graphComponent, BorderLayout.CENTER);
		new mxKeyboardHandler(graphComponent);

		graph.getModel().addListener("change", new GeometryStyleChangeListener(this));
		graph.addListener("cellsAdded", cellsAddedListener);
		graph.addListener("cellConnected", new CellsConnectedListener(this));
		graph.addListener("cellsRemoved", new CellsRemovedListener(this));
		graph.addListener("cellsResized", new CellsResizedListener(this));
		graphComponent.addListener("labelChanged", new LabelChangeListener(this));
	}

	/**
	 * New shapes are put down one under the other, a step further for each cell there is.
	 */
	void addShape(String style) {
		Object parent = graph.getDefaultParent();
		int n = graph.getModel().getChildCount(parent) % 10;
		graph.insertVertex(parent, null, "", 20 + 30 * n, 20 + 30 * n, 100, 50, style);
	}

	public JComponent getJComponent() {
		return this;
	}

	public mxGraphComponent getGraphComponent() {
		return graphComponent;
	}

	/**
	 * Only a member who may write edits the graph; the others see what is sent to them.
	 */
	public void setWritingEnabled(boolean bEnable) {
		graphComponent.setEnabled(bEnable);
		btnRectangle.setEnabled(bEnable);
		btnEllipse.setEnabled(bEnable);
		btnDelete.setEnabled(bEnable);
	}

	public synchronized void addGraphListener(GraphListener l) {
		Vector v = graphListeners == null ? new Vector(2) : (Vector) graphListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			graphListeners = v;
		}
	}

	protected void fireSendWB2Packet(GraphEvent e) {
		if (graphListeners != null) {
			Vector listeners = graphListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((GraphListener) listeners.elementAt(i)).sendWB2Packet(e);
		}
	}

	/**
	 * What a Message may hold: the platform's, the program's and the graph library's classes, and
	 * the DOM nodes its cells are encoded in.
	 */
	static final ObjectInputFilter messageFilter = ObjectInputFilter.Config.createFilter(
			"java.**;com.ixberel.**;com.mxgraph.**;com.sun.org.apache.xerces.internal.dom.*;!*");

	/**
	 * The body is a serialized Message; it is applied on the event dispatch thread.
	 */
	public void handleGraphPacket(byte[] body) {
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(body));
			ois.setObjectInputFilter(messageFilter);
			final Message m = (Message) ois.readObject();
			ois.close();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					handleMessage(m);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Object HandleMessage(Message message) {
		handleMessage(message);
		return null;
	}

	/**
	 * The cell of this graph with the id of c, a cell of another graph; null if there is none.
	 */
	Object find(Object c) {
		if (!(c instanceof mxCell))
			return null;
		return ((mxGraphModel) graph.getModel()).getCell(((mxCell) c).getId());
	}

	/**
	 * Applies m to this graph in one model update, so the listeners get one event for it, which
	 * they do not send back.
	 */
	void handleMessage(Message m) {
		mxGraphModel model = (mxGraphModel) graph.getModel();
		Object sent = m.cell == null ? null : new mxCodec().decode(m.cell);
		Object cell = find(sent);
		update = true;
		model.beginUpdate();
		try {
			if (m.type.equals(Message.Add)) {
				Object parent = find(m.Parent);
				if (parent == null)
					parent = graph.getDefaultParent();
				model.add(parent, sent, model.getChildCount(parent));
				if (m.Source != null)
					model.setTerminal(sent, find(m.Source), true);
				if (m.Target != null)
					model.setTerminal(sent, find(m.Target), false);
			} else if (m.type.equals(Message.ChangeLabel)) {
				DealLableChangeEvt(m);
			} else if (m.type.equals(Message.CreateImage)
					|| m.type.equals(Message.LoadingImage)
					|| m.type.equals(Message.FinishImage)) {
				receiveImage(m);
			} else if (cell == null) {
				System.out.println("graph: no cell for " + m.type);
			} else if (m.type.equals(Message.Remove)) {
				model.remove(cell);
			} else if (m.type.equals(Message.Connect)) {
				model.setTerminal(cell, find(m.terminal), m.source.booleanValue());
			} else if (m.type.equals(Message.ChangeGeometry)) {
				model.setGeometry(cell, m.geometry);
			} else if (m.type.equals(Message.ChangeStyle)) {
				model.setStyle(cell, m.style);
			} else if (m.type.equals(Message.Move) || m.type.equals(Message.Resize)) {
				mxGeometry g = (mxGeometry) model.getGeometry(cell).clone();
				if (m.type.equals(Message.Move)) {
					g.translate(m.dx.doubleValue(), m.dy.doubleValue());
				} else {
					g.setX(m.boundry.getX());
					g.setY(m.boundry.getY());
					g.setWidth(m.boundry.getWidth());
					g.setHeight(m.boundry.getHeight());
				}
				model.setGeometry(cell, g);
			}
		} finally {
			model.endUpdate();
			update = false;
		}
	}

	void DealLableChangeEvt(Message t) {
		mxCell cell = (mxCell) new mxCodec().decode(t.cell);
		Object c1 = ((mxGraphModel) graph.getModel()).getCell(cell.getId());
		if (c1 != null)
			graph.cellLabelChanged(c1, t.newValue, t.autoSize != null
					&& t.autoSize.booleanValue());
	}

	/**
	 * CreateImage starts the file of a cell's image in this editor's folder; LoadingImage and
	 * FinishImage append a chunk to it, and FinishImage marks it complete and redraws.
	 */
	void receiveImage(Message m) {
		try {
			if (m.type.equals(Message.CreateImage)) {
				String dir = FrameNo < 0 ? DefaultDirectory : DefaultDirectory + FrameNo + "/";
				new File(dir).mkdirs();
				WB2FileNode fn = new WB2FileNode(m.Filename, dir, false);
				new FileOutputStream(dir + m.Filename).close();
				Filenodes.add(fn);
				hImages.put(m.ID, fn);
				return;
			}
			WB2FileNode fn = (WB2FileNode) hImages.get(m.ID);
			if (fn == null)
				return;
			FileOutputStream out = new FileOutputStream(fn.Directory + fn.filename, true);
			out.write(m.b);
			out.close();
			if (m.type.equals(Message.FinishImage)) {
				fn.finish = true;
				hImages.remove(m.ID);
				graph.refresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies this editor's image file to the main editor, whose file was started by CreateImage,
	 * in 1024-byte chunks through b; then the main editor streams it on to the others, leaving out
	 * this graph.
	 */
	void GiveFile(MainGraphEditor ge, String filename, byte[] b, String cellId) {
		for (int i = 0; i < Filenodes.size(); i++) {
			WB2FileNode fn = Filenodes.get(i);
			if (!filename.equals(fn.filename))
				continue;
			try {
				FileInputStream in = new FileInputStream(fn.Directory + fn.filename);
				int c = 0;
				int bs;
				while ((bs = in.read(b)) == b.length)
					ge.handleMessage(new Message("LoadingImage", cellId, b, new Integer(c++)));
				in.close();
				ge.handleMessage(new Message("FinishImage", cellId, Arrays.copyOf(b,
						Math.max(bs, 0)), new Integer(c)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		ge.GiveFile(filename, b, cellId, graph);
	}
}
