/*
 * Keeps a master graph in step with secondary graph panels by turning each edit made in a panel
 * into a Message. AddFreeGraphEditor attaches the listener fields to each panel's graph. Each
 * listener builds a Message from the event and calls fireMessages, which applies it here through
 * handleMessage and forwards it to the other registered panels. The update flag stays set while
 * fireMessages runs, so graph events raised by applying a message are ignored instead of becoming
 * new messages. Added image cells get a separate file path for each panel, and mFileThread streams
 * a known file as chunk messages.
 */
package com.ixberel.lib.wp.graph;

import com.mxgraph.io.mxCodec;
import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGraphModel;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource;
import com.mxgraph.util.mxRectangle;
import com.mxgraph.util.mxUtils;
import com.mxgraph.view.mxGraph;

import java.awt.BorderLayout;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;

//主图形编辑器，用于为其余图形编辑器提供服务
public class MainGraphEditor extends GraphPanel {
	/**
	 * Holds the registered panels. A panel's index j in this list also names the subdirectory that
	 * fireMessages uses for its image paths. Every entry must be a GraphPanel, because
	 * fireMessages casts each one.
	 */
	ArrayList messagerListeners = null;
	HashSet hAddedByProgram = new HashSet();
	HashSet Updating = new HashSet();
	/**
	 * Checked at the top of each listener that builds a message; the three listeners that only
	 * print ignore it. fireMessages clears it at both of its exits.
	 */
	boolean update = false;
	boolean FileReady = false;
	JButton msgLabel = new JButton("new frame");

	/**
	 * Opens its own 800x600 window, which ends the program when closed. FrameNo -1 sets this
	 * editor apart from the panels numbered by AddFreeGraphEditor.
	 */
	MainGraphEditor() {
		messagerListeners = new ArrayList();
		msgLabel.setEnabled(true);
		FrameNo = -1;
		JFrame k = new JFrame();
		k.add(this);
		k.setSize(800, 600);
		k.setDefaultCloseOperation(k.EXIT_ON_CLOSE);
		k.add("North", msgLabel);
		k.setVisible(true);
	};

	/**
	 * Looks up the local cell that has the decoded cell's id and changes its label there. This
	 * relies on ids matching across editors, which AddFreeGraphEditor's XML copy of the model
	 * keeps.
	 */
	@Override
	void DealLableChangeEvt(Message t) {

		mxCodec codec = new mxCodec();
		mxCell cell = (mxCell) codec.decode(t.cell);
		mxGraphModel model1 = (mxGraphModel) (this.getGraphComponent().getGraph()
				.getModel());
		mxCell c1 = (mxCell) model1.getCell(cell.getId());
		this.getGraphComponent().getGraph()
				.cellLabelChanged(c1, t.newValue, t.autoSize);

	}

	protected mxEventSource.mxIEventListener elCellsFolded = new mxEventSource.mxIEventListener() {
		public void invoke(Object source, mxEventObject evt) {
			System.out.println("elCellsFolded ");

		}
	};

	protected mxEventSource.mxIEventListener elCellsOrdered = new mxEventSource.mxIEventListener() {
		public void invoke(Object source, mxEventObject evt) {

			System.out.println("elCellsOrdered");

		}
	};

	protected mxEventSource.mxIEventListener elCellsToggled = new mxEventSource.mxIEventListener() {
		public void invoke(Object source, mxEventObject evt) {
			System.out.println("elCellsToggled");

		}
	};

	/**
	 * Handles model 'change' events, which carry a list of changes. Only geometry and style
	 * changes become messages, one per change, each carrying the changed cell.
	 */
	protected mxEventSource.mxIEventListener elEventHappen = new mxEventSource.mxIEventListener() {
		public void invoke(Object source, mxEventObject evt) {

			System.out.println("EventHappen ");
			if (update)
				return;
			ArrayList cL = (ArrayList) evt.getProperty("changes");

			for (int i = 0; i < cL.size(); i++) {
				Object o = cL.get(i);
				if (o instanceof mxGraphModel.mxGeometryChange) {
					mxGraphModel.mxGeometryChange change = (mxGraphModel.mxGeometryChange) o;

					Message t = new Message("ChangeGeometry", change
							.getGeometry());
					t.Setup(change.getCell());

					fireMessages(t, source);
				}

				if (o instanceof mxGraphModel.mxStyleChange) {
					mxGraphModel.mxStyleChange change = (mxGraphModel.mxStyleChange) o;

					Message t = new Message("ChangeStyle", change.getStyle());
					t.Setup(change.getCell());

					fireMessages(t, source);

				}

			}

		}
	};

	protected mxEventSource.mxIEventListener elLabelChanged = new mxEventSource.mxIEventListener() {
		public void invoke(Object source, mxEventObject evt) {
			if (update)
				return;

			System.out.println("elLabelChanged");

			Object cell = evt.getProperty("cell");

			Object newValue = evt.getProperty("value");

			Boolean s = (Boolean) evt.getProperty("event");

			Message t = new Message("ChangeLabel", cell, newValue, s);

			fireMessages(t, source);

		}
	};

	protected mxEventSource.mxIEventListener elCellsConnected = new mxEventSource.mxIEventListener() {
		public void invoke(Object source, mxEventObject evt) {
			if (update)
				return;

			System.out.println("elCellsConnected ");

			Object edge = evt.getProperty("edge");

			Object terminal = evt.getProperty("terminal");

			Boolean s = (Boolean) evt.getProperty("source");

			Message t = new Message("Connect", edge, terminal, s);
			t.Setup(edge);
			

			fireMessages(t, source);

		}
	};

	/**
	 * cells and bounds are parallel arrays, so bounds[i] belongs to cells[i]; one Resize message
	 * is sent per cell.
	 */
	protected mxEventSource.mxIEventListener elCellsResized = new mxEventSource.mxIEventListener() {
		public void invoke(Object source, mxEventObject evt) {
			if (update)
				return;

			System.out.println("elCellsResized ");

			Object cells[] = (Object[]) evt.getProperty("cells");

			Object boundries[] = (Object[]) evt.getProperty("bounds");

			for (int i = 0; i < cells.length; i++) {
				mxCell cell = (mxCell) cells[i];

				mxRectangle boundry = (mxRectangle) boundries[i];

				Message t = new Message("Resize", boundry);
				t.Setup(cell);
				

				fireMessages(t, source);

			}
		}
	};

	protected mxEventSource.mxIEventListener elCellsRemoved = new mxEventSource.mxIEventListener() {
		public void invoke(Object source, mxEventObject evt) {
			if (update)
				return;

			System.out.println("elCellsRemoved ");

			Object cells[] = (Object[]) evt.getProperty("cells");

			for (int i = 0; i < cells.length; i++) {

				mxCell cell = (mxCell) cells[i];

				Message t = new Message("Remove");
				t.Setup(cell);
				

				fireMessages(t, source);

			}
		}
	};

	/**
	 * Each moved cell gets its own Move message, all with the same dx and dy.
	 */
	protected mxEventSource.mxIEventListener elCellsMoved = new mxEventSource.mxIEventListener() {
		public void invoke(Object source, mxEventObject evt) {
			if (update)
				return;

			System.out.println("elCellsMoved ");

			Object cells[] = (Object[]) evt.getProperty("cells");

			Double dx = (Double) evt.getProperty("dx");

			Double dy = (Double) evt.getProperty("dy");

			for (int i = 0; i < cells.length; i++) {

				mxCell cell = (mxCell) cells[i];

				Message t = new Message("Move", dx, dy);
				t.Setup(cell);
				

				fireMessages(t, source);

			}
		}
	};

	/**
	 * Each added cell gets an Add message sharing the event's parent, index, source and target.
	 * Setup encodes the cell into m.cell, which fireMessages later decodes.
	 */
	protected mxEventSource.mxIEventListener elCellsAdded = new mxEventSource.mxIEventListener() {
		public void invoke(Object source, mxEventObject evt) {
			if (update)
				return;

			System.out.println("elCellsAdded ");

			Object cells[] = (Object[]) evt.getProperty("cells");

			for (int i = 0; i < cells.length; i++) {

				mxCell cell = (mxCell) cells[i];

				Message t;
				t = new Message("Add", evt.getProperty("parent"), evt.getProperty("index"), evt
						.getProperty("source"), evt.getProperty("target"));

				t.Setup(cell);

				fireMessages(t, source);

			}
		}
	};

	/**
	 * ex is the object that raised the event. It is compared with each panel's graph to find the
	 * panel the edit came from, and that panel is not sent the edit back.
	 */
	void fireMessages(Message m, Object ex) {
		System.out.println("here5 firing " + m.type);
		
		System.out.println("here6 firing " + m.type);
		update = true;
		boolean containloadimage = false;
		boolean needtransport = false;
		String filename = null;
		;
		String newaddr = null;
		;
		String theStyle = null;
		String newStyle = null;
		mxCodec codec = new mxCodec();
		mxCell cell = null;
		// Example: style 'LoadImage;image=file:/a/pic.png' gives filename 'pic.png' through
		// lastIndexOf('/'). needtransport becomes true only if no entry in this editor's Filenodes
		// has that filename. The flag travels in the message's ContainImage field.
		if (m.type.equals("Add")) {
			cell = (mxCell) codec.decode(m.cell);
			theStyle = cell.getStyle();
			if ((cell.getStyle() != null)
					&& (cell.getStyle().contains("LoadImage"))) {
				containloadimage = true;
				int a = cell.getStyle().lastIndexOf("/");
				filename = cell.getStyle().substring(a + 1);

				int j;
				for (j = 0; j < Filenodes.size(); j++) {
					if (filename.equals(Filenodes.get(j).filename))
						break;
				}
				if (j == Filenodes.size())
					needtransport = true;

			}
			m.Setup((Boolean) needtransport);

		}

		// The message is applied to this editor before any panel sees it.
		this.handleMessage(m);

		for (int i = 0; i < messagerListeners.size(); i++) {
			Object exclude;
			exclude = ((GraphPanel) (messagerListeners.get(i)))
					.getGraphComponent().getGraph();
			// Only the panel whose graph raised the event reaches this branch. For image adds,
			// this branch sends a rewritten message to every other panel itself and then returns,
			// so the outer loop stops at that panel.
			if (ex == exclude) {
				if (containloadimage) {

					if (needtransport) {
						byte[] b = new byte[1024];
						Message t = new Message("CreateImage", cell.getId(),
								null, filename);
						t.Setup(cell);
						this.handleMessage(t);

						((GraphPanel) (messagerListeners.get(i))).GiveFile(
								this, filename, b, cell.getId());
						// With theStyle 'LoadImage;image=file:/a/pic.png', everything up to and
						// including the last '=' is kept. This editor's style becomes
						// 'LoadImage;image=file:/' + DefaultDirectory + 'pic.png'.
						newaddr = DefaultDirectory + filename;
						int a = theStyle.lastIndexOf("=") + 1;
						newStyle = theStyle.substring(0, a) + "file:/"
								+ newaddr;
						cell.setStyle(newStyle);
						m.Setup(cell);

						this.handleMessage(m);

						// Recursive call; it ends by clearing update, so update is set again for
						// the rest of this call.
						fireMessages(t, ex);
						update = true;
					}

					for (int j = 0; j < messagerListeners.size(); j++) {

						if (ex != ((GraphPanel) (messagerListeners.get(j)))
								.getGraphComponent().getGraph()) {

							for (int k = 0; k < ((GraphPanel) (messagerListeners
									.get(j))).Filenodes.size(); k++) {
								if (filename
										.equals(((GraphPanel) (messagerListeners
												.get(j))).Filenodes.get(k).filename)) {
									newaddr = ((GraphPanel) (messagerListeners
											.get(j))).Filenodes.get(k).Directory
											+ filename;

								}
							}
							// Each other panel j gets its own path; for j = 2 the style becomes
							// 'LoadImage;image=file:/' + DefaultDirectory + '2/pic.png'.
							int a = theStyle.lastIndexOf("=") + 1;
							newStyle = theStyle.substring(0, a) + "file:/"
									+ DefaultDirectory + j + "/" + filename;
							// The cell is decoded again from m.cell for each panel, so every panel
							// receives its own cell object with its own style.
							cell = (mxCell) new mxCodec().decode(m.cell);
							cell.setStyle(newStyle);
							// This copy keeps m's parent, index, source and target but carries
							// ContainImage false, unlike m.
							Message nn = new Message(m.type, m.Parent,
									m.index, m.Source, m.Target);
							nn.Setup(cell);
							nn.Setup((Boolean)false);
							((MessageListener) messagerListeners.get(j))
									.HandleMessage(nn);
						}
					}
					update = false;
					return;
				}
			} else {
				// Panels other than the source receive m unchanged, unless it is an image add.
				// Image adds reach them only through the source branch, even when they come
				// earlier in the list.
				if (!containloadimage)
					((MessageListener) messagerListeners.get(i))
							.HandleMessage(m);
			}

		}
		update = false;
	}

	/**
	 * Streams one file from this editor's Filenodes as LoadingImage messages followed by a single
	 * FinishImage. Each message carries the cell id ID and an index c counting from 0, and each
	 * goes to fireMessages with ex as its source. Any exception, including an interrupt or a read
	 * error, ends the thread without further messages.
	 */
	class mFileThread extends Thread {

		int a;

		FileInputStream FF;

		String filename;

		String rr;

		String ID;

		boolean end;

		boolean getname;

		int c;

		byte[] b;

		Object ex;

		mFileThread(String filename, byte[] b, String cellID, Object ex) {
			this.ex = ex;
			this.filename = filename;
			this.b = b;
			end = true;
			getname = false;
			c = 0;
			a = 0;
			ID = cellID;

		}

		public void run() {

			System.out.println("here3");

			// Default to "not found" so a missing file is detected below
			a = Filenodes.size();
			for (int i = 0; i < Filenodes.size(); i++) {
				if (filename.equals(Filenodes.get(i).filename)) {
					a = i;
					break;
				}
			}
			// When no entry matches, the thread stops at once with getname set and rr null, and
			// sends nothing.
			if (a == Filenodes.size()) {
				rr = null;
				getname = true;
				return;

			}
			WB2FileNode fn = Filenodes.get(a);
			try {
				// Waits in steps of 100 ms until the file is finished.
				while (fn.finish == false)

					this.sleep(100);

				FF = new FileInputStream(fn.Directory + fn.filename);

				// Send the file in 1024-byte chunks; a short read marks the last one
				while (end) {

					int bs;
					// A 2500-byte file reads as 1024, 1024 and 452 bytes. That gives LoadingImage
					// messages with index 0 and 1, then a FinishImage of 452 bytes with index 2. A
					// 2048-byte file ends with a read of -1 and an empty FinishImage at index 2.
					bs = FF.read(b);

					System.out.println(bs + "	" + fn.Directory
							+ fn.filename);
					// Assumes b holds 1024 bytes; a read of -1 at end of file also ends the loop.
					// Every chunk message but the last shares the same array b; the last carries
					// only the bytes read.
					if (bs < 1024) {
						end = false;
						FF.close();

					}

					final Message t;

					if (end)
						t = new Message("LoadingImage", ID, b, new Integer(
								c++));
					else
						t = new Message("FinishImage", ID, Arrays.copyOf(b,
								Math.max(bs, 0)), new Integer(c++));

					// Handled on the event dispatch thread, like every other edit, before the
					// next read reuses b.
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							fireMessages(t, ex);
						}
					});

					if (!getname)
						getname = true;

					this.sleep(100);
				}

			} catch (Exception e) {
			}
			;

		}

	};

	/**
	 * Returns at once; the chunk messages arrive later from the new thread.
	 */
	void GiveFile(String filename, byte[] b, String CellID, Object ex) {

		mFileThread t = new mFileThread(filename, b, CellID, ex);
		t.start();
	}

	void addListener(MessageListener ge) {
		messagerListeners.add(ge);

	}

	/**
	 * Builds a new panel whose model is a copy of this model, made by encoding it to XML and
	 * decoding it into the panel's model, so cell ids stay the same. Image paths move from
	 * DefaultDirectory to DefaultDirectory + numFGE + '/'; for example, numFGE 3 turns
	 * DefaultDirectory + 'pic.png' into DefaultDirectory + '3/pic.png'. These match the paths
	 * fireMessages gives listener j only if the panel is later added with addListener at index
	 * numFGE. The panel is not registered here.
	 */
	GraphPanel AddFreeGraphEditor(int numFGE) {
		GraphPanel newGE = new GraphPanel();
		newGE.FrameNo = numFGE;
		mxCodec codec1 = new mxCodec();
		String xml = mxUtils.getXml(codec1.encode(this.getGraphComponent()
				.getGraph().getModel()));

		System.out.println(xml);
		System.out.println("Creating new frame");
		Document document = mxUtils.parseXml(xml);
		mxCodec codec2 = new mxCodec(document);
		mxGraphModel model = (mxGraphModel) (newGE.getGraphComponent()
				.getGraph().getModel());
		codec2.decode(document.getDocumentElement(), model);
		byte[] b = new byte[1024];

		for (Object o : model.getCells().values()) {

			// Visits every cell in the model, whatever its id.
			mxCell cell = (mxCell) o;

			String cellstyle = cell.getStyle();
			if (cellstyle != null) {

				// replace changes every occurrence of DefaultDirectory in the style string.
				if (cellstyle.contains(DefaultDirectory)) {
					
					cellstyle = cellstyle.replace(DefaultDirectory,
							(DefaultDirectory + numFGE) + "/");
					cell.setStyle(cellstyle);

				}

			}
		}

		JFrame tframe = new JFrame();
		// Closing this frame hides it, unlike the main window, which ends the program.
		tframe.setDefaultCloseOperation(tframe.HIDE_ON_CLOSE);
		tframe.setSize(800, 600);
		tframe.getContentPane().setLayout(new java.awt.BorderLayout());
		JPanel pnlWB = new JPanel();

		pnlWB.setLayout(new BorderLayout());
		tframe.getContentPane().add("Center", pnlWB);
		pnlWB.add("Center", newGE);

		pnlWB.add("North", new JLabel("" + numFGE));

		// Listeners added on the graph get the graph as their source argument, which fireMessages
		// compares against each panel's graph. The 'change' listener is added on the model
		// instead.
		mxGraph graph = newGE.getGraphComponent().getGraph();
		graph.getModel().addListener("change", elEventHappen);
		graph.addListener("labelChanged", elLabelChanged);
		graph.addListener("cellsAdded", elCellsAdded);
		graph.addListener("cellsMoved", elCellsMoved);
		graph.addListener("cellsRemoved", elCellsRemoved);
		graph.addListener("cellsResized", elCellsResized);
		graph.addListener("cellConnected", elCellsConnected);
		graph.addListener("cellsFolded", elCellsFolded);
		graph.addListener("cellsOrdered", elCellsOrdered);
		graph.addListener("cellsToggled", elCellsToggled);
		tframe.setVisible(true);
		return newGE;

	}

}
