/*
 * Carries one graph edit, or one chunk of an image file, between editors. type holds one of the
 * string constants. Each constructor resets the fields (all but b) through Init and then fills
 * only the fields its kind of message uses, so readers must know which fields go with which type.
 * Setup stores a cell both as a codec-encoded DOM node and as the object given, and toPacket turns
 * the whole message into bytes.
 */
package com.ixberel.lib.wp.graph;

import com.mxgraph.io.mxCodec;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.util.mxRectangle;
import com.mxgraph.util.mxUtils;
import com.ixberel.wp.net.Serializer;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Message implements Serializable {
	static final String Null = "Null";

	static final String Add = "Add";

	static final String Remove = "Remove";

	static final String Move = "Move";

	static final String Resize = "Resize";

	static final String Connect = "Connect";

	static final String ChangeLabel = "ChangeLabel";

	static final String ChangeGeometry = "ChangeGeometry";

	static final String ChangeStyle = "ChangeStyle";

	static final String CreateImage = "CreateImage";

	static final String LoadingImage = "LoadingImage";

	static final String FinishImage = "FinishImage";

	String type;

	Double dx;

	Double dy;

	mxRectangle boundry;

	mxGeometry geometry;

	Boolean source;

	Boolean autoSize, ContainImage;

	Object edge;

	Object terminal;

	Object Parent;

	Object Source;

	Object Target;

	Object newValue;

	Node cell;

	Object cell1;

	Integer index;

	Integer FrameNo;

	String style;

	String Filename;

	String Directory;

	String ID;

	byte[] b;

	enum types {
		Null, Add, Remove, Move, Resize, Connect, ChangeLabel, ChangeGeometry, StyleFlag, ChangeStyle
	}

	;

	void Init(String t) {
		type = t;
		dy = null;
		dx = null;
		ContainImage = null;

		autoSize = null;
		source = null;
		boundry = null;
		geometry = null;
		cell = null;
		cell1 = null;
		newValue = null;
		Target = null;
		Source = null;
		Parent = null;
		terminal = null;
		edge = null;
		FrameNo = null;
		index = null;
		ID = null;
		Directory = null;
		Filename = null;
		style = null;
	}

	/**
	 * Packs the fields into one array in a fixed order for encode, with the cell decoded back into
	 * an object. ID, Filename, Directory, b and ContainImage are not included.
	 */
	Object getOBJ() {
		mxCodec codec = new mxCodec();
		Object[] objs = { type, dx, dy, boundry, geometry, source, autoSize,
				codec.decode(cell), edge, terminal, Parent, Source, Target,
				newValue, index, style };

		return objs;
	}

	String encode() {
		mxCodec codec = new mxCodec();
		Node n = codec.encode(this.getOBJ());

		String xml = mxUtils.getXml(n);
		System.out.println(xml);
		return xml;
	}

	void decode(String xml) {
		Document document = mxUtils.parseXml(xml);
		mxCodec codec2 = new mxCodec(document);
		ArrayList objs = (ArrayList) codec2.decode(document.getDocumentElement());
		System.out.println("here3 " + objs.size());
	}

	Message() {
		Init(Null);
	}

	Message(String t) {
		Init(t);
	}

	Message(String t, String s) {
		Init(t);
		style = s;
	}

	 
	Message(String t, mxGeometry g) {
		Init(t);
		geometry = g;

	}

	/**
	 * Only the ChangeLabel and Connect types, matched ignoring case, fill anything. For
	 * ChangeLabel, e is the cell, te the new value and s the autoSize flag. For Connect, they are
	 * the edge, the terminal and the source flag. Any other type leaves only type set.
	 */
	Message(String t, Object e, Object te, Boolean s) {
		Init(t);
		if (t.equalsIgnoreCase(ChangeLabel)) {
			this.Setup(e);
			newValue = te;
			autoSize = s;
		}

		if (t.equalsIgnoreCase(Connect)) {
			edge = e;
			terminal = te;

			source = s;

		}
	}

	Message(String t, Object p, Object I, Object s, Object T) {
		Init(t);
		Parent = p;
		index = (Integer) I;

		Source = s;
		Target = T;

	}

	Message(String t, Double x, Double y) {
		Init(t);
		dx = x;
		dy = y;

	}

	Message(String t, String x, byte[] y, Integer I) {
		Init(t);
		ID = x;
		b = y;
		index = I;
	}

	Message(String t, mxRectangle b) {
		Init(t);
		boundry = b;
	}

	/**
	 * Used for CreateImage, where fireMessages passes the cell id, a null directory and the file
	 * name.
	 */
	Message(String t, String I, String D, String F) {
		Init(t);
		ID = I;
		Directory = D;
		Filename = F;

	}

	/**
	 * cell1 keeps the object given, while fireMessages and DealLableChangeEvt decode cell to get
	 * their own copies.
	 */
	void Setup(Object c) {
		mxCodec codec = new mxCodec();
		cell = codec.encode(c);
		// References to other cells are dropped: a codec without their model fails on them.
		if (cell instanceof Element)
			for (String ref : new String[] { "parent", "source", "target" })
				((Element) cell).removeAttribute(ref);
		cell1 = c;
	}
	void Setup(Boolean c) {
		ContainImage = c;

	}

	public byte[] toPacket() {
		return Serializer.toByteArray(this);
	}
};
