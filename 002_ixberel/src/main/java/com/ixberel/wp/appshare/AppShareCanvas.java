/*
 * Decodes a remote screen-sharing byte stream onto an AWT canvas and turns local input into
 * request bytes. processMessage pushes incoming chunks into a pipe, and a background thread
 * running run() reads the other end and parses messages through RfbProtocol. Each update is drawn
 * twice: onto the visible canvas through screenGraphics, and into the off-screen paintImage that
 * paint() replays. createImages builds the colour table, pixel array and both images from the
 * framebuffer size and depth held in protocol, and must have run before updates are drawn. The
 * get...Request methods serialize outgoing messages for the caller to send, while key, mouse, move
 * and update-request notifications go to registered listeners.
 */
package com.ixberel.wp.appshare;

import com.ixberel.wp.awt.AWTUtils;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Runnable because run() is the decoding loop on the thread start() creates; the Canvas side only
 * replays paintImage and forwards input events.
 */
public class AppShareCanvas extends Canvas implements Runnable {

    /**
     * When true, both drawRawRect variants fill one 1x1 rectangle per pixel instead of going
     * through pixels and rawPixelsImage; that path skips the framebuffer bounds check and leaves
     * the clip untouched.
     */
    boolean drawEachPixelForRawRects = false;
    /**
     * Chooses how an area-copy update reaches the visible canvas: true copies within
     * screenGraphics, false redraws the whole paintImage after the off-screen copy.
     */
    boolean copyRectFast = true;

    // Encodings.

    int [] encodings = new int[10];
    /**
     * Number of leading entries of encodings that getConfigRequest sends; set by init and
     * setBefore570, with room for ten.
     */
    int nEncodings;
    /**
     * Last text received in a type 3 server message; only stored here.
     */
    String clipboardText = null;

    /**
     * Built by createImages for 8 or 16 bits per pixel; left as it was for any other depth.
     */
    ColorModel colorModel;

    // Color array used to translate pixel data to colors.

    Color colors[];

    // Image produced from the raw pixel array.

    Image rawPixelsImage;
    /**
     * Image source behind rawPixelsImage; drawRawRect writes into pixels and then passes it the
     * changed region.
     */
    AnimatedMemoryImageSource pixelProducer;
    /**
     * Off-screen framebuffer of pixel values, row-major with framebufferWidth entries per row;
     * each value indexes colors. Its length is fixed when createImages runs, which is why
     * rectInFramebuffer checks it against the current dimensions.
     */
    int[] pixels;

    // Objects used for screen updates in various situations.

    Graphics screenGraphics, screenGraphics2;
    /**
     * Off-screen copy of everything drawn; paint() replays it, so each drawing step must reach
     * paintGraphics as well as screenGraphics or a repaint would lose it.
     */
    Image paintImage;
    Graphics paintGraphics, paintGraphics2;

    /**
     * Reader thread running run(); set to null by stop(), or by run() itself when it ends on an
     * IOException, which is how processMessage(byte[], int) detects that a restart is needed.
     */
    Thread thread;

    /**
     * Read end of the pipe, consumed only by run(); buffered and wrapped for the readInt and
     * readUnsignedShort calls used in decoding.
     */
    DataInputStream inputStream;
    /**
     * Write end of the pipe, fed by processMessage; both ends are recreated on every start().
     */
    PipedOutputStream outputStream;

    /**
     * Lets the non-forced createImages() called from paint() build the images only once.
     */
    boolean imageCreated = false;
    /**
     * Set when drawRawRect narrows both clips with setClip; fill-based decoders reset the clip to
     * the full framebuffer before drawing while it is set.
     */
    boolean needToResetClip = false;

    /**
     * Holds the state shared by all decoding steps: framebuffer size, bits per pixel, and the
     * fields of the current update rectangle.
     */
    RfbProtocol protocol = new RfbProtocol();

    /**
     * Copy-on-write list: add and remove replace the Vector rather than changing it, so the fire
     * methods can iterate a snapshot without locking.
     */
    private transient java.util.Vector appShareClientListeners;

    /**
     * ZRLE rectangles are decoded in 64 by 64 tiles; edge tiles are cut to what remains of the
     * rectangle.
     */
    int rfbZRLETileHeight = 64;
    int rfbZRLETileWidth = 64;
    /**
     * Selects the encoding list without 16 and the alternative third argument in the 16-bit pixel
     * format; see setBefore570 and getConfigRequest.
     */
    boolean before570 = false;
    /**
     * Only fills the encoding list; images are created later, once the canvas can produce
     * graphics.
     */
    public AppShareCanvas() {
        init();

    }
    /**
     * All decoding draws through screenGraphics, so a fresh getGraphics() result here takes effect
     * with the next update.
     */
    public void resetGraphics() {
    	screenGraphics = getGraphics();
    }
    /**
     * Resets nEncodings to 0 before refilling, so calling init again restores the six-entry list
     * even after setBefore570(true) shortened it.
     */
    public void init() {
        // Initialize vector of encodings in the order of preference.
        //
        nEncodings = 0;
        // Each value is one the update switch in run() handles: 1 copies an area, 16 is ZRLE, 5 is
        // 16-pixel tiles, 2 and 4 are subrectangle fills with 16-bit and 8-bit coordinates, and 0
        // is raw pixels.
        encodings[nEncodings++] = 1;
        encodings[nEncodings++] = 16;
        encodings[nEncodings++] = 5;
        encodings[nEncodings++] = 2;
        encodings[nEncodings++] = 4;
        encodings[nEncodings++] = 0;

    }
	/**
	 * Passing true rewrites the list without 16, leaving five entries; passing false only clears
	 * the flag and leaves the list as it is, so only init puts 16 back.
	 */
	public void setBefore570(boolean isBefore570) {
		this.before570 = isBefore570;
		if(this.before570) {
		    nEncodings = 0;
		    encodings[nEncodings++] = 1;
		    encodings[nEncodings++] = 5;
		    encodings[nEncodings++] = 2;
		    encodings[nEncodings++] = 4;
		    encodings[nEncodings++] = 0;
		}
	}
    /**
     * Makes repeated start and stop calls no-ops; stays true if the reader thread dies on its own.
     */
    boolean started = false;
    /**
     * Accumulation buffer for processMessage while drawWholeFrame is set, allocated at 1,000,000
     * bytes on first use; imgbslen counts the bytes it holds and start() empties it.
     */
    byte[] imgbs = null;
    int imgbslen = 0;
    /**
     * Builds a fresh pipe on every start, so bytes left from an earlier session are dropped;
     * synchronized with stop() so two restarts can't interleave.
     */
    public synchronized void start() {

    	if(started) {
    		return;
    	}

    	started = true;
    	imgbslen = 0;
		try {
		    // A PipedInputStream buffers a limited amount, so a writer blocks in write until run()
		    // reads; processMessage only makes progress while the reader thread runs.
		    outputStream = new PipedOutputStream();
		    inputStream = new DataInputStream(new BufferedInputStream(new PipedInputStream(outputStream)));
		} catch(Exception e) {
			e.printStackTrace();
		}

		// After stop() the field is always null, so a restart always gets a new thread.
		if(thread == null) {
	    	thread = new Thread(this);
	        thread.start();
		}
    }
    /**
     * Ends the session: stops the reader thread, closes both pipe ends and clears processStarted,
     * so processMessage(type, ...) ignores input until another type 70 message.
     */
    public synchronized void stop() {

    	if(!started) {
    		return;
    	}

    	started = false;
    	try {
    		if(thread != null) {
    			try {
    				thread.stop();
    			} catch(Exception e) {}
    			thread = null;
    		}
		outputStream.close();
		inputStream.close();
    	} catch(Exception e) {}
    	// Cleared here, so a restart from an error path drops later chunks until a new type 70
    	// message; the type 70 branch sets it back after its own stop and start.
    	processStarted = false;
    }

	/**
	 * Forces createImages to rebuild everything from the current protocol size and depth,
	 * discarding the picture drawn so far.
	 */
	public void reset() {
		createImages(true);
	}
	/**
	 * Changes only the local colour model and buffers; the server learns the new depth from the
	 * bytes getConfigRequest builds.
	 */
	public void setBitsPerPixel(int bpp) {
		protocol.bitsPerPixel = bpp;
		createImages(true);
	}
	public int getBitsPerPixel() {
		return protocol.bitsPerPixel;
	}
	/**
	 * Non-forced form used by paint(), which returns at once when imageCreated is set.
	 */
	void createImages() {
		createImages(false);
	}

    //
    // Create color models and image data objects
    //

    public void createImages(boolean force) {
    	// force is needed after the framebuffer size or depth changes, since imageCreated alone
    	// would keep the old buffers.
    	if(!force && imageCreated) {
    		return;
    	}
        // 8-bit masks: red in bits 0-2, green in bits 3-5, blue in bits 6-7; pixel 0xFF gives all
        // three channels at their maximum.
        if (protocol.bitsPerPixel == 8) {

            // Multi-colour colour model

            colorModel = new DirectColorModel(8, 7, (7<<3), (3<<6));
            // One Color per pixel value, so fills index colors directly; 8-bit pixels read from
            // the stream are at most 255, the last index.
            colors = new Color[256];
            for (int i = 0; i < 256; i++) {
                colors[i] = new Color(colorModel.getRGB(i));
            }

        } else if (protocol.bitsPerPixel == 16) {

            // High-color colour model

            colorModel = new DirectColorModel(16, 63, (31<<6), (31<<11) );

		            // 16-bit masks: red bits 0-5, green bits 6-10, blue bits 11-15; the 65,536
		            // entries cover every value readUnsignedShort can return.
		            colors = new Color[65536];
		            for (int i = 0; i < 65536; i++) {
		                colors[i] = new Color(colorModel.getRGB(i));
		            }
        }
        try {
	            // Sized from the current framebuffer, e.g. 1024 by 768 gives 786,432 ints;
	            // rectInFramebuffer relies on this length.
	            pixels = new int[protocol.framebufferWidth * protocol.framebufferHeight];
	            pixelProducer = new AnimatedMemoryImageSource(protocol.framebufferWidth, protocol.framebufferHeight, colorModel, pixels);
	            // rawPixelsImage is always drawn under a clip, so each raw update shows only the
	            // region drawRawRect just changed.
	            rawPixelsImage = createImage(pixelProducer);
	
	            // Component.createImage returns null while the canvas is not displayable; the
	            // resulting exception reaches the catch below with imageCreated still false, so
	            // the next paint retries.
	            paintImage = createImage(protocol.framebufferWidth, protocol.framebufferHeight);
	            paintGraphics = paintImage.getGraphics();
	            screenGraphics = getGraphics();
	
	            // Both Graphics objects are new and unclipped, so a pending clip reset is dropped.
	            needToResetClip = false;
	            // Set before the parent relayout, so a failure there still leaves the images
	            // marked as built.
	            imageCreated = true;
	
	            // Relayout lets the parent pick up preferredSize, which follows the framebuffer
	            // size; getParent() is null before the canvas is added, and that NPE also ends in
	            // the catch.
	            Component comp = getParent();
	            comp.invalidate();
	            comp.validate();
        } catch(Exception e) {
        	e.printStackTrace();
        }
    }

    //
    // Update the on-screen image corresponding to the off-screen pixel buffer.
    //

    @Override
	public void update(Graphics g)
    {
        // Paint the inner canvas.

        paint(g);
    }

    /**
     * Builds the images on first paint, then copies paintImage to the screen; because update calls
     * paint without clearing first, the background does not flash.
     */
    @Override
	public void paint(Graphics g)
    {
        // Paint the inner canvas.

        createImages();
        // paintImage holds every update drawn so far, so an expose or resize restores the shared
        // picture without asking the server.
        g.drawImage(paintImage, 0, 0, this);
    }

    //
    // Get preferred size for the canvas.
    //

    @Override
	public Dimension preferredSize()
    {
        // Preferred size = size of the framebuffer.

        return new Dimension(protocol.framebufferWidth, protocol.framebufferHeight);
    }

    //
    // Get minimum size for the canvas.
    //

    @Override
	public Dimension minimumSize()
    {
        // Minimum size = size of the framebuffer.

        return new Dimension(protocol.framebufferWidth, protocol.framebufferHeight);
    }

    /**
     * Builds the setup bytes: the encoding list, then the pixel format for the current depth; at a
     * depth other than 8 or 16 only the encodings are written. Returns null if serializing throws.
     */
    public byte[] getConfigRequest() {
    	byte[] ret = null;
        try {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        protocol.sendEncodings(encodings, nEncodings, outputStream);
        if (protocol.bitsPerPixel == 8) {
            // The 7, 7, 3 and 0, 3, 6 arguments carry the same channel sizes and positions as the
            // 8-bit masks in createImages (7, 7<<3, 3<<6); change the two together.
            protocol.sendPixelFormat(8, 8, false, true, 7, 7, 3, 0, 3, 6, outputStream);
        } else if (protocol.bitsPerPixel == 16) {
        	// The 16-bit values likewise repeat 63, 31<<6 and 31<<11 from createImages; the
        	// before570 case differs only in the third argument.
        	if(this.before570) {
        		protocol.sendPixelFormat(16, 16, true, true, 63, 31, 31, 0, 6, 11, outputStream);
        	} else {
        		protocol.sendPixelFormat(16, 16, false, true, 63, 31, 31, 0, 6, 11, outputStream);
        	}
        }
        ret = outputStream.toByteArray();
        outputStream.close();
	} catch(Exception e) {
        }
        // null reports a failure, so callers must check before sending.
        return ret;
    }

    /**
     * Serializes clipboard text through protocol.sendCutText; null if that throws.
     */
    public byte[] getCutTextRequest(String text) {
    	byte[] ret = null;
	try {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        protocol.sendCutText(text, outputStream);
        ret = outputStream.toByteArray();
        outputStream.close();
	} catch(Exception e) {
        }
        return ret;
    }

    /**
     * Always asks for the whole framebuffer from 0,0, using the dimensions from the last server
     * init; incremental is passed through for protocol to encode.
     */
    public byte[] getFramebufferUpdateRequest(boolean incremental) {
    	byte[] ret = null;
	try {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        protocol.sendUpdateRequest(0, 0, protocol.framebufferWidth, protocol.framebufferHeight, incremental, outputStream);
        ret = outputStream.toByteArray();
        outputStream.close();
	} catch(Exception e) {
        }
        return ret;
    }
    /**
     * Same pattern as the other builders: protocol writes into a fresh in-memory stream whose
     * bytes are returned, or null on failure.
     */
    public byte[] getPointerEventRequest(Event evt) {
    	byte[] ret = null;
        try {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        protocol.sendMouseEvent(evt, outputStream);
        ret = outputStream.toByteArray();
        outputStream.close();
        } catch(Exception e) {}
        return ret;
    }
    /**
     * Key counterpart of getPointerEventRequest, with the same null-on-failure result.
     */
    public byte[] getKeyEventRequest(Event evt) {
    	byte[] ret = null;
        try {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        protocol.sendKeyEvent(evt, outputStream);
        ret = outputStream.toByteArray();
        outputStream.close();
        } catch(Exception e) {}
        return ret;
    }

    /**
     * False until a type 70 message arrives; while false, processMessage(type, ...) drops every
     * other message.
     */
    boolean processStarted = false;
    boolean skiping = false;
	/**
	 * When true, processMessage batches chunks in imgbs and writes them to the pipe together
	 * instead of writing each at once.
	 */
	boolean drawWholeFrame = false;
	/**
	 * Lock for processMessage(type, ...), so one chunk is fully written or buffered before the
	 * next caller touches the pipe or imgbs.
	 */
	Object streamSync = new Object();
	/**
	 * Borderless window created on the first full-screen request and reused afterwards.
	 */
	Window appShareWin = null;
	boolean isFullScreen = false;
	/**
	 * ZRLE bookkeeping: run() stores the first two bytes of each ZRLE block in zrleB0 and zrleB1.
	 */
	boolean isFirstZRLE = true;
	byte zrleB0 = 0;
	byte zrleB1 = 0;
	/**
	 * Feeds one incoming chunk of dlen bytes to the decoder thread. A write failure restarts the
	 * pipe, which also clears processStarted, so later chunks are dropped until the next type 70.
	 */
	public void processMessage(int type, byte[] msg, int dlen) {
    	synchronized(streamSync) {
    	if(!processStarted) {
    		if(type == 70) {
    		} else {
    			return;
    		}
    	}
    	// Logged for every message that passes the gate, not only type 70.
    	System.out.println("AS: 'F' recevied.");
    	// Restarting before the write makes a type 70 message the first bytes of a new pipe, read
    	// by a new thread through a new DataInputStream.
    	if(type == 70) {
    		stop();
    		start();
    		processStarted = true;
    	}
    	if(drawWholeFrame) {
	    	// Allocated once and kept across restarts; start() only resets imgbslen.
	    	if(imgbs == null)
	    		imgbs = new byte[1000000];

			// Buffers every type except 76, and buffers type 83 only when nothing is held yet; a
			// type 76, or a type 83 arriving after buffered data, flushes the buffer followed by
			// the current chunk.
			if(type != 76 && (type != 83 || imgbslen == 0)) {
		    	// Strict less-than: with 999,000 bytes held, a 2,000-byte chunk gives 1,001,000,
		    	// which fails, so the held bytes and the chunk go straight to the pipe and
		    	// imgbslen returns to 0.
		    	if(imgbslen + dlen < 1000000) {
		    		System.arraycopy(msg, 0, imgbs, imgbslen, dlen);
		    		imgbslen += dlen;
		    	} else {
		    		try {
					// Held bytes go first, so the pipe sees chunks in arrival order.
					outputStream.write(imgbs, 0, imgbslen);
					imgbslen = 0;
			    		outputStream.write(msg, 0, dlen);
					outputStream.flush();
		    		} catch(Exception e) {
		    			e.printStackTrace();
		    			stop();
		    			start();
		    		}
		    	}
			} else {
				try {
		    		outputStream.write(imgbs, 0, imgbslen);
		    		imgbslen = 0;
		    		outputStream.write(msg, 0, dlen);
		    		outputStream.flush();
				} catch(Exception e) {
					e.printStackTrace();
					stop();
					start();
				}
			}
    	} else {
    		// Default path: each chunk goes straight through, and flush notifies a reader waiting
    		// on the pipe.
    		try {
    			outputStream.write(msg, 0, dlen);
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
    			stop();
    			start();
			}
    	}
    	}
	}
	/**
	 * Unbatched entry point with no type gate and no streamSync lock; restarts the decoder only
	 * when no reader thread is recorded, as after run() ended on an IOException.
	 */
	public void processMessage(byte[] msg, int dlen) {
		try
		{
			if(thread == null) {
				stop();
				start();
			}
				outputStream.write(msg, 0, dlen);
				outputStream.flush();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * Moves the canvas into a borderless, screen-sized window owned by its frame; a second call
     * returns at once while isFullScreen is set.
     */
    public void showSharedScreenInFullScreen() {
    	if(isFullScreen)
    		return;

    	isFullScreen = true;

    	if(appShareWin == null) {
    		appShareWin = new Window(AWTUtils.getFrameParent(this));
    		appShareWin.setLayout(new BorderLayout());
	    	Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	    	// 4 pixels wider and taller than the screen, e.g. 1924 by 1084 on a 1920 by 1080
	    	// display.
	    	appShareWin.setSize(d.width + 4, d.height + 4);
    	}
    	appShareWin.show();
    	// Adding takes the canvas out of its current container, since an AWT component has one
    	// parent; screenGraphics is then fetched again for its new place.
    	appShareWin.add(this, BorderLayout.CENTER);
    	screenGraphics = this.getGraphics();
    }
	/**
	 * Decoder loop on the reader thread: reads a message type, then its body, until an IOException
	 * ends it. After each type 0 message, fireASCFramebufferUpdateRequest lets listeners ask for
	 * more.
	 */
	@Override
	public void run() {
        try {
            // Main dispatch loop.

            while (true) {


                // Read message type from the server.

                int msgType = protocol.readMessageType(inputStream);

                Rectangle r;
                int numOfSubrects;

                switch (msgType) {

                // Framebuffer update: protocol.readColourMap consumes the header, then the loop
                // reads protocol.colorMapFirst rectangles, each header setting updateX, updateY,
                // updateWidth, updateHeight and updateEncoding.
                case 0:

                    protocol.readColourMap(inputStream);

                    for (int i = 0; i < protocol.colorMapFirst; i++) {
                    protocol.readUpdateRectangle(inputStream);

                    // A raw rectangle leaves both clips narrowed, and every other encoding fills
                    // areas that need the full framebuffer clip; raw (0) skips the reset because
                    // drawRawRect sets its own clip.
                    if (needToResetClip) {
                        // Reset clipping region for non-raw encodings.
                        if (protocol.updateEncoding != 0) {
                            // Graphics objects without setClip throw NoSuchMethodError; in that
                            // case drawRawRect restores unclipped copies itself, so there is
                            // nothing to reset.
                            try {
                            screenGraphics.setClip(0, 0, protocol.framebufferWidth, protocol.framebufferHeight);
                            paintGraphics.setClip(0, 0, protocol.framebufferWidth, protocol.framebufferHeight);
                            } catch(NoSuchMethodError e) {}
                            needToResetClip = false;
                        }
                    }

                    switch (protocol.updateEncoding) {

                    case 0:
                        drawRawRect(protocol.updateX, protocol.updateY, protocol.updateWidth, protocol.updateHeight, inputStream);
                        break;

                    // Area copy: readCursorPosition supplies the source corner in cursorX and
                    // cursorY, and the update rectangle is the destination. E.g. source 100,50 and
                    // destination 120,50 give offsets dx 20, dy 0.
                    case 1:
                        protocol.readCursorPosition(inputStream);
                        paintGraphics.copyArea(protocol.cursorX, protocol.cursorY, protocol.updateWidth, protocol.updateHeight, protocol.updateX - protocol.cursorX, protocol.updateY - protocol.cursorY);
                        if (copyRectFast) {
                            screenGraphics.copyArea(protocol.cursorX, protocol.cursorY, protocol.updateWidth, protocol.updateHeight, protocol.updateX - protocol.cursorX, protocol.updateY - protocol.cursorY);
                        } else {
                            screenGraphics.drawImage(paintImage, 0, 0, this);
                        }
                        break;

                    // Subrectangle fill: a 4-byte count, a background pixel of 1 or 2 bytes by
                    // depth, then per subrectangle a pixel and x, y, width, height as unsigned
                    // 16-bit values relative to the rectangle.
                    case 2:
                        numOfSubrects = inputStream.readInt();

                        int bg = 0;
                        if (protocol.bitsPerPixel == 8) {
                            bg = inputStream.read();
                        } else if (protocol.bitsPerPixel == 16) {
                            bg = inputStream.readUnsignedShort();
                        }

                        int pixel = 0;
                        // Translating both Graphics to the rectangle's corner lets relative
                        // coordinates be used directly; the negative translate below must run or
                        // every later draw would be offset.
                        screenGraphics.translate(protocol.updateX, protocol.updateY);
                        screenGraphics.setColor(colors[bg]);
                        screenGraphics.fillRect(0, 0, protocol.updateWidth, protocol.updateHeight);
                        paintGraphics.translate(protocol.updateX, protocol.updateY);
                        paintGraphics.setColor(colors[bg]);
                        paintGraphics.fillRect(0, 0, protocol.updateWidth, protocol.updateHeight);

                        for (int j = 0; j < numOfSubrects; j++) {
                            if (protocol.bitsPerPixel == 8) {
                                pixel = inputStream.read();
                            } else if (protocol.bitsPerPixel == 16) {
                                pixel = inputStream.readUnsignedShort();
                            }
                            int sx = inputStream.readUnsignedShort();
                            int sy = inputStream.readUnsignedShort();
                            int sw = inputStream.readUnsignedShort();
                            int sh = inputStream.readUnsignedShort();
                            screenGraphics.setColor(colors[pixel]);
                            screenGraphics.fillRect(sx, sy, sw, sh);
                            paintGraphics.setColor(colors[pixel]);
                            paintGraphics.fillRect(sx, sy, sw, sh);
                        }
                        screenGraphics.translate(-protocol.updateX, -protocol.updateY);
                        paintGraphics.translate(-protocol.updateX, -protocol.updateY);
                        break;
                    // Same layout as case 2, but coordinates are single unsigned bytes, so a
                    // subrectangle reaches at most 255 from the corner; at 8 bits per pixel each
                    // subrectangle takes 5 bytes instead of 9.
                    case 4:
                        numOfSubrects = inputStream.readInt();
                        pixel = 0;


                        bg = 0;
                        if (protocol.bitsPerPixel == 8) {
                            bg = inputStream.read();
                        } else if (protocol.bitsPerPixel == 16) {
                            bg = inputStream.readUnsignedShort();
                        }

                        screenGraphics.translate(protocol.updateX, protocol.updateY);
                        screenGraphics.setColor(colors[bg]);
                        screenGraphics.fillRect(0, 0, protocol.updateWidth, protocol.updateHeight);
                        paintGraphics.translate(protocol.updateX, protocol.updateY);
                        paintGraphics.setColor(colors[bg]);
                        paintGraphics.fillRect(0, 0, protocol.updateWidth, protocol.updateHeight);

                        for (int j = 0; j < numOfSubrects; j++) {
                            if (protocol.bitsPerPixel == 8) {
                                pixel = inputStream.read();
                            } else if (protocol.bitsPerPixel == 16) {
                                pixel = inputStream.readUnsignedShort();
                            }
                            int sx = inputStream.read();
                            int sy = inputStream.read();
                            int sw = inputStream.read();
                            int sh = inputStream.read();
                            screenGraphics.setColor(colors[pixel]);
                            screenGraphics.fillRect(sx, sy, sw, sh);
                            paintGraphics.setColor(colors[pixel]);
                            paintGraphics.fillRect(sx, sy, sw, sh);
                        }
                        screenGraphics.translate(-protocol.updateX, -protocol.updateY);
                        paintGraphics.translate(-protocol.updateX, -protocol.updateY);
                        break;
                    // Tiled encoding: the rectangle is cut into 16 by 16 tiles, row by row, each
                    // led by a flag byte. bg1 and fg start at 0 for each rectangle and carry over
                    // between tiles that don't send new values.
                    case 5:
                        int bg1 = 0, fg = 0;
                    	int tileX, tileY;
                    	int tileWidth, tileHeight;

                    	    for (tileY = protocol.updateY; tileY < protocol.updateY + protocol.updateHeight; tileY += 16) {
                        	for (tileX = protocol.updateX; tileX < protocol.updateX + protocol.updateWidth; tileX += 16) {
                            	    tileWidth = 16;
                            	    tileHeight = 16;

                            	    // Edge tiles shrink to the remainder, e.g. a rectangle at x 0
                            	    // with width 40 gives tiles at 0, 16 and 32, the last one 8
                            	    // wide.
                            	    if ((protocol.updateX + protocol.updateWidth - tileX) < 16) {
                                		tileWidth = protocol.updateX + protocol.updateWidth - tileX;
                            	    }
                            	    if ((protocol.updateY + protocol.updateHeight - tileY) < 16) {
                                		tileHeight = protocol.updateY + protocol.updateHeight - tileY;
                            	    }

                            	    int t = inputStream.read();

                            	    // Bit 1: the tile is raw pixels, and the other bits are
                            	    // ignored.
                            	    if ((t & 1) != 0) {

						// Raw.

                                		drawRawRect(tileX, tileY, tileWidth, tileHeight, inputStream);

                            	    } else {

						// Not raw.

						if (needToResetClip) {
						    // Reset the clipping region set by drawRawRect.
						    try {
							screenGraphics.setClip(0, 0, protocol.framebufferWidth, protocol.framebufferHeight);
							paintGraphics.setClip(0, 0, protocol.framebufferWidth, protocol.framebufferHeight);
						    } catch(NoSuchMethodError e) {}
						    needToResetClip = false;
						}

                                		// Bit 2: a new background pixel follows; without it the
                                		// previous tile's background is reused.
                                		if ((t & 2) != 0) {
		                    		if (protocol.bitsPerPixel == 8) {
                                        	    bg1 = inputStream.read();
                                    		} else if (protocol.bitsPerPixel == 16) {
                                        	    bg1 = inputStream.readUnsignedShort();
                                    		}
					}

                                		screenGraphics.setColor(colors[bg1]);
                                		screenGraphics.fillRect(tileX, tileY, tileWidth, tileHeight);
                                		paintGraphics.setColor(colors[bg1]);
                                		paintGraphics.fillRect(tileX, tileY, tileWidth, tileHeight);

                                		// Bit 4: a new foreground pixel follows, used by
                                		// uncoloured subrectangles.
                                		if ((t & 4) != 0) {
		                        	    if (protocol.bitsPerPixel == 8) {
		                                	fg = inputStream.read();
		                            	    } else if (protocol.bitsPerPixel == 16) {
		                                	fg = inputStream.readUnsignedShort();
                                	    	    }
					        }

                                		// Bit 8: a count byte and that many subrectangles follow,
                                		// drawn relative to the tile's corner.
                                		if ((t & 8) != 0) {

                                		    int nSubrects = inputStream.read();
						    screenGraphics.translate(tileX, tileY);
						    paintGraphics.translate(tileX, tileY);

						    // Bit 0x10: each subrectangle carries its own pixel, which also stays
						    // in fg for later tiles.
						    if ((t & 0x10) != 0) {

                            	    		for (int j = 0; j < nSubrects; j++) {

		                        		if (protocol.bitsPerPixel == 8) {
                                            		       fg = inputStream.read();
		                            		} else if (protocol.bitsPerPixel == 16) {
                                        		       fg = inputStream.readUnsignedShort();
		                            		}
		                                	// Two bytes per subrectangle: x in the high nibble of
		                                	// xy and y in the low one, width and height stored
		                                	// minus one. E.g. xy 0x35 and wh 0x21 give x 3, y 5,
		                                	// width 3, height 2.
		                                	int xy = inputStream.read();
		                                	int  wh = inputStream.read();
		                                	int sx = xy >> 4;
		                                	int  sy = xy & 0xf;
		                                	int sw = (wh >> 4)   + 1;
		                                	int sh = (wh & 0xf) + 1;

	                                		screenGraphics.setColor(colors[fg]);
	                                		screenGraphics.fillRect(sx, sy, sw, sh);
	                                		paintGraphics.setColor(colors[fg]);
	                                		paintGraphics.fillRect(sx, sy, sw, sh);
						    }

                                 		    } else {
	                            			// Uncoloured subrectangles all use fg, so the colour
	                            			// is set once before the loop.
	                            			screenGraphics.setColor(colors[fg]);
			                        	paintGraphics.setColor(colors[fg]);
                            	    	    		for (int j = 0; j < nSubrects; j++) {

		                            		    int xy = inputStream.read();
		                                	    int  wh = inputStream.read();
		                                	    int sx = xy >> 4;
		                                	    int  sy = xy & 0xf;
		                                	    int sw = (wh >> 4)   + 1;
		                                	    int sh = (wh & 0xf) + 1;

	                                		    screenGraphics.fillRect(sx, sy, sw, sh);
	                                		    paintGraphics.fillRect(sx, sy, sw, sh);
						        }
                                		    }
						    // Undoes the tile translation before the next tile.
						    screenGraphics.translate(-tileX, -tileY);
						    paintGraphics.translate(-tileX, -tileY);
                                    		}
                            		    }
                        	}
                    	    }
                    	    break;
                    // ZRLE: a 4-byte length, then that many zlib-compressed bytes for the whole
                    // rectangle. The block is read in full before inflating, so a decoding failure
                    // below still leaves inputStream at the next rectangle.
                    case 16:
                        int k;
                        DataInputStream dis;
                        int bppp = protocol.bitsPerPixel;
                	int nBytes = inputStream.readInt();
                	// At least two bytes are needed because the first two are stored in zrleB0 and
                	// zrleB1; a shorter length ends run() through its IOException handler.
                	if (nBytes < 2) {
                		throw new IOException("Invalid ZRLE data length: " + nBytes);
                	}
                        isFirstZRLE = true;
                	byte[] raw = null;
                	if (isFirstZRLE) {
                    	    isFirstZRLE = false;
                		raw = new byte[nBytes];
                		inputStream.readFully(raw);
                		zrleB0 = raw[0];
                		zrleB1 = raw[1];
                	} else {
                		raw = new byte[nBytes + 2];

                		for (k = 0; k < nBytes; k += inputStream.read(raw, k+2, nBytes - k)) {
                		}

                		raw[0] = zrleB0;
                    		raw[1] = zrleB1;
                    	    }


                    	    ByteArrayInputStream istream;
                    	    try {
                    		// A new InflaterInputStream per rectangle, so each block is
                    		// decompressed on its own, with no state carried over from earlier
                    		// rectangles.
                    		istream = new ByteArrayInputStream(raw);
                    		dis = new DataInputStream(
                        	    new InflaterInputStream(istream));

                			// Tiles go row by row, and heights and widths are cut at the
                			// rectangle's edge, e.g. 150 rows give tiles 64, 64 and 22 high.
                			for (tileY = protocol.updateY; tileY < protocol.updateY + protocol.updateHeight; tileY += rfbZRLETileHeight) {
					    int rectHeight = rfbZRLETileHeight;
					    if (rectHeight > protocol.updateY + protocol.updateHeight - tileY) {
						rectHeight = protocol.updateY + protocol.updateHeight - tileY;
                    		    }
                			    for (tileX = protocol.updateX; tileX < protocol.updateX + protocol.updateWidth; tileX += rfbZRLETileWidth) {
					    int rectWidth = rfbZRLETileWidth;
					    if (rectWidth > protocol.updateX + protocol.updateWidth - tileX) {
						rectWidth = protocol.updateX + protocol.updateWidth - tileX;
					    }
                        		    // Tile header: RLE flag and palette size.
					    int subencoding2 = dis.read();
					    // The high bit selects run-length coding; the low 7 bits give a palette
					    // size of 0 to 127, which is why palette has 128 slots.
					    boolean rle = (subencoding2 & 128) != 0;
					    int palsize = subencoding2 & 127;
					    int[] palette = new int[128];

                        		    // Palette entries are pixel values of 1 or 2 bytes, read by
                        		    // readOpaque according to the depth.
                        		    for (k = 0; k < palsize; ++k) {
                           			palette[k] = readOpaque(dis, bppp);
                        		    }
                    			    // A one-colour palette makes the tile a solid fill with no
                    			    // further bytes.
                    			    if (palsize == 1) {
                        			int pix = palette[0];
                        			    screenGraphics.setColor(colors[pix]);
                            	        	    screenGraphics.fillRect(tileX, tileY, rectWidth, rectHeight);
                                		    paintGraphics.setColor(colors[pix]);
                                		    paintGraphics.fillRect(tileX, tileY, rectWidth, rectHeight);
                     			    } else if (!rle) {
                    				// Palette size 0 without run-length: plain pixels, read
                    				// straight from the inflated stream by drawRawRect.
                    				if (palsize == 0) {
					    		drawRawRect(tileX, tileY, rectWidth, rectHeight, dis);
				 		
						        // Reset at once, since the next tile may be a fill that would be
						        // drawn inside the clip drawRawRect left.
						        if (needToResetClip) {
						    	    // Reset the clipping region set by drawRawRect.
						    	    try {
							    	screenGraphics.setClip(0, 0, protocol.framebufferWidth, protocol.framebufferHeight);
							    	paintGraphics.setClip(0, 0, protocol.framebufferWidth, protocol.framebufferHeight);
						    	    } catch(NoSuchMethodError e) {}
						    	    needToResetClip = false;
						        }
                    				} else {
                        				// Packed palette indices, with bits per index taken from
                        				// the palette size: 2 colours give 1 bit, 3-4 give 2, 5-16
                        				// give 4, and larger sizes give 8.
                        				int bppp2 = (palsize > 16) ? 8 :
                            	    					((palsize > 4) ? 4 :
                                				((palsize > 2) ? 2 : 1));
						        int[] rectColors = new int[rectWidth * rectHeight];
                        				int ptr = 0;
                        
                        				// b and nbits restart on each row, so every row begins on
                        				// a fresh byte and the unused bits of a row's last byte
                        				// are discarded.
                        				for (int j = 0; j < rectHeight; ++j){
                                				int eol = ptr + rectWidth;
                                				int b = 0;
                                				int nbits = 0;
                        
                                				while (ptr < eol) {
                                    				    if (nbits == 0) {
                                        				b = dis.read();
                                        				nbits = 8;
                                    				    }
                                    				    nbits -= bppp2;
                                    				    // Indices are taken from the high bits down: with 4
                                    				    // bits and b = 0xA7, the first pixel uses index 10
                                    				    // and the second index 7; & 127 keeps the index
                                    				    // inside palette.
                                    				    int index = (b >> nbits) & ((1 << bppp2) - 1) & 127;
						                    int pix1 = palette[index];
                                    				    rectColors[ptr++] = pix1;
                                				}
                        				}
			 		
 							// The decoded tile goes through the array form of drawRawRect, which
 							// silently skips tiles outside the framebuffer.
 							drawRawRect(tileX, tileY, rectWidth, rectHeight, rectColors);
				 		
							if (needToResetClip) {
						    	    // Reset the clipping region set by drawRawRect.
						    	    try {
							    	screenGraphics.setClip(0, 0, protocol.framebufferWidth, protocol.framebufferHeight);
							    	paintGraphics.setClip(0, 0, protocol.framebufferWidth, protocol.framebufferHeight);
						    	    } catch(NoSuchMethodError e) {}
						    	    needToResetClip = false;
						        }
				 		
                    				rectColors = null;
                    				}
                    			    } else {
                        			// Plain run-length: each run is a pixel value followed by a
                        			// length.
                        			if (palsize == 0) {
				 		    int pix=0, len;
                        			    // j counts pixels through the tile in row-major order; a
                        			    // run may cross rows.
                        			    for (int j = 0; j < rectHeight * rectWidth;) {
                            			        pix = readOpaque(dis, bppp);
                            			        len = 1;
                            				int b;
                            				// The length is 1 plus every length byte, and a byte
                            				// of 255 means another follows: bytes 255, 10 give
                            				// 266.
                            				do {
                                				b = dis.read();
                                				len += b;
                            				} while (b == 255);
                        				// Start of the run within the tile, e.g. j 70 in a 64-wide
                        				// tile is x 6 on row 1.
                        				int x2 = j % rectWidth;
                        				int y2 = j / rectWidth;
									j+=len;
                        				// A run that fits in the current row is drawn as one fill
                        				// 1 pixel high.
                        				if ((x2 + len) <= rectWidth) {
		                     			    screenGraphics.setColor(colors[pix]);
                            	        	    	    screenGraphics.fillRect(tileX+x2, tileY+y2, len, 1);
                                		    	    paintGraphics.setColor(colors[pix]);
                                		    	    paintGraphics.fillRect(tileX+x2, tileY+y2, len, 1);
                        				} else {
                            				    // rle might span scanlines
                            			    	    if (x2 != 0) {
					                     	screenGraphics.setColor(colors[pix]);
                            	        	    	screenGraphics.fillRect(tileX+x2, tileY+y2, rectWidth - x2, 1);
                                		    	    paintGraphics.setColor(colors[pix]);
                                		    	    paintGraphics.fillRect(tileX+x2, tileY+y2, rectWidth - x2, 1);
		                                		// What remains after the end of the row, e.g. width
		                                		// 64, start x 60, length 200 leaves 60 + 200 - 64 =
		                                		// 196 after 4 pixels on row 0.
		                                		len = x2 + len - rectWidth;
                                		    		x2 = 0;
                                		    		y2++;
                                			    }
                                			    // Whole rows are filled as one block: 196 / 64 = 3
                                			    // rows (rows 1 to 3), leaving 196 % 64 = 4 pixels
                                			    // for a final partial row 4.
                                			    int nlines = len / rectWidth;
                                			    if (nlines > 0) {
								screenGraphics.setColor(colors[pix]);
                            	        	    	    	screenGraphics.fillRect(tileX+x2, tileY+y2, rectWidth, nlines);
                                		            	paintGraphics.setColor(colors[pix]);
                                		            	paintGraphics.fillRect(tileX+x2, tileY+y2, rectWidth, nlines);
                                    				y2 += nlines;
                                    				len %= rectWidth;
                                			    }
                                			    if (len != 0) {
								screenGraphics.setColor(colors[pix]);
                            	        	    	screenGraphics.fillRect(tileX+x2, tileY+y2, len, 1);
                                		    	paintGraphics.setColor(colors[pix]);
                                		    	paintGraphics.fillRect(tileX+x2, tileY+y2, len, 1);
                            				}
                        				}
                        			}
                			    } else {
                        			// Palette run-length: each run starts with an index byte; with
                        			// bit 128 set, length bytes follow as in plain run-length,
                        			// otherwise the run is a single pixel.
                        			for (int j = 0; j < rectHeight * rectWidth; ) {
	                            		    int index = dis.read();
		                            	    int len = 1;
				                    int j1;
	                                	    int pixel1 = 0;
	                                	    if((index & 128) != 0) {
		                                        do {
	                                                    j1 = dis.read();
	                                                    len += j1;
	                                        	} while(j1 == 255);
	                        		    }
	                                	    // Clears the run flag; the byte cast keeps values 0 to
	                                	    // 127 positive, so index stays inside palette.
	                                	    index = (byte) (index & 127);
		                                    pixel1 = palette[index];
		                				// Rows are split exactly as in plain run-length above.
		                				int x2 = j % rectWidth;
		                				int y2 = j / rectWidth;
		                            		    j+=len;
		                				if ((x2 + len) <= rectWidth) {
		                     			    screenGraphics.setColor(colors[pixel1]);
                            	        	    	    screenGraphics.fillRect(tileX+x2, tileY+y2, len, 1);
                                		    	    paintGraphics.setColor(colors[pixel1]);
                                		    	    paintGraphics.fillRect(tileX+x2, tileY+y2, len, 1);
                        				} else {
                            				    // rle might span scanlines
                            			    	    if (x2 != 0) {
					                     	screenGraphics.setColor(colors[pixel1]);
                            	        	    	screenGraphics.fillRect(tileX+x2, tileY+y2, rectWidth - x2, 1);
                                		    	    paintGraphics.setColor(colors[pixel1]);
                                		    	    paintGraphics.fillRect(tileX+x2, tileY+y2, rectWidth - x2, 1);
		                                		len = x2 + len - rectWidth;
                                		    		x2 = 0;
                                		    		y2++;
                                			    }
                                			    int nlines = len / rectWidth;
                                			    if (nlines > 0) {
								screenGraphics.setColor(colors[pixel1]);
                            	        	    	    	screenGraphics.fillRect(tileX+x2, tileY+y2, rectWidth, nlines);
                                		            	paintGraphics.setColor(colors[pixel1]);
                                		            	paintGraphics.fillRect(tileX+x2, tileY+y2, rectWidth, nlines);
                                    				y2 += nlines;
                                    				len %= rectWidth;
                                			    }
                                			    if (len != 0) {
								screenGraphics.setColor(colors[pixel1]);
                            	        	    	screenGraphics.fillRect(tileX+x2, tileY+y2, len, 1);
                                		    	paintGraphics.setColor(colors[pixel1]);
                                		    	paintGraphics.fillRect(tileX+x2, tileY+y2, len, 1);
                            				}
                        				}
                        			}
				            }
                			    }
                				}
                			}
                			// Reached only when the whole block decoded; any exception inside it,
                			// including the out-of-framebuffer IOException from drawRawRect, goes
                			// to the empty catch below, and decoding continues with the next
                			// rectangle.
                			dis.close();
                			dis=null;
                			istream.close();
                			istream=null;
				}catch (Exception e) {

                	}
                	break;
                    // Unknown encodings read no body bytes.
                    default:
                        break;
	            }
                    }
                    // Fired once per update message, after all its rectangles, so listeners can
                    // ask for the next update.
                    fireASCFramebufferUpdateRequest(new AppShareClientEvent(this));
                    break;
                // Bell: writes the BEL control character to standard output.
                case 2:
                    System.out.print((char)7);
                    break;
                // Clipboard text from the server, kept in clipboardText.
                case 3:
                    clipboardText = protocol.readServerText(inputStream);
                    break;
                // Server init can change the framebuffer size and depth, so every buffer is
                // rebuilt by force.
                case 4:
                    protocol.readServerInit(inputStream);
		    createImages(true);
                    break;
                // Reads a rectangle, blanks the whole picture to light gray on screen and
                // off-screen, and hands the rectangle to listeners through fireASMove.
                case 5:
                    r = protocol.readRectangle(inputStream);
                    screenGraphics.setColor(Color.lightGray);
                    screenGraphics.fillRect(0, 0, protocol.framebufferWidth, protocol.framebufferHeight);
                    paintGraphics.setColor(Color.lightGray);
                    paintGraphics.fillRect(0, 0, protocol.framebufferWidth, protocol.framebufferHeight);
                    fireASMove(new AppShareClientEvent(this, r));
                    break;
                // No body is read for other message types.
                default:
                    break;

                }

            }
        } catch (IOException e) {
        	        // Only IOException reaches this handler. The field is cleared only while it
        	        // still refers to this thread, because after a stop and start a newer thread
        	        // may already be stored there.
        	        if (thread == Thread.currentThread()) {
        	            thread = null;
        	        }
	        }
    }

    //
    // Read a pixel value as an int: one byte at 8 bits per pixel,
    // two bytes otherwise.
    //

    int readOpaque(DataInputStream is, int bpp) throws IOException
    {
        // Any depth other than 8 reads two bytes, whereas drawRawRect reads nothing at depths
        // other than 8 and 16.
        if (bpp == 8) {
            return is.read();
        } else {
            return is.readUnsignedShort();
        }
    }

    //
    // Check that a rectangle lies within the framebuffer and its pixel array.
    //

    private boolean rectInFramebuffer(int x, int y, int w, int h)
    {
        // Written as x <= width - w rather than x + w <= width so large values can't overflow;
        // with width 800, x 790 and w 20 it fails because 790 > 780. The last term, computed in
        // long, checks that pixels still holds width times height entries.
        return pixels != null
            && x >= 0 && y >= 0 && w >= 0 && h >= 0
            && x <= protocol.framebufferWidth - w
            && y <= protocol.framebufferHeight - h
            && (long) protocol.framebufferWidth * protocol.framebufferHeight <= pixels.length;
    }

    //
    // Draw a rectangle of pixels from inputStream.
    //

    void drawRawRect(int x, int y, int w, int h, DataInputStream is) throws IOException
    {
        // Reads w*h pixels from is, 1 byte each at 8 bits per pixel and 2 at 16, and shows them on
        // both Graphics.
        int pixelValue = 0;
        // Draw the rectangle pixel by pixel.

        if (drawEachPixelForRawRects) {
            for (int j = y; j < y + h; ++j) {
                for (int i = x; i < x + w; ++i) {
                    if (protocol.bitsPerPixel == 8) {
                        pixelValue = is.read();
                    } else if (protocol.bitsPerPixel == 16) {
                        pixelValue = is.readUnsignedShort();
                    }
                    screenGraphics.setColor(colors[pixelValue]);
                    screenGraphics.fillRect(i, j, 1, 1);
                    paintGraphics.setColor(colors[pixelValue]);
                    paintGraphics.fillRect(i, j, 1, 1);
                }
            }
            return;
        }

        // Throws instead of returning, because returning would leave the rectangle's pixel bytes
        // unread and misalign every later read; in run() this ends the loop, except under ZRLE,
        // whose catch absorbs it.
        if (!rectInFramebuffer(x, y, w, h)) {
            throw new IOException("Rectangle outside framebuffer");
        }

        // Read pixels in one go.

        for (int j = y; j < y + h; j++) {
            // Start of row j in pixels, e.g. width 800, x 10 and j 3 give 2410.
            int offset2 = j * protocol.framebufferWidth + x;
            for (int i = 0; i < w; i++) {
                if (protocol.bitsPerPixel == 8) {
                    pixels[offset2+i] = is.read();
                } else if (protocol.bitsPerPixel == 16) {
                    pixels[offset2+i] = is.readUnsignedShort();
                }
            }
        }

        // Create an image with the data obtained above.

        pixelProducer.newPixels(x, y, w, h);

        // The whole rawPixelsImage is drawn below at 0,0, so the clip is what limits the draw to
        // the rectangle just updated.
        try {
            screenGraphics.setClip(x, y, w, h);
            paintGraphics.setClip(x, y, w, h);
            needToResetClip = true;
        } catch(NoSuchMethodError e) {
            // Without setClip: keep unclipped copies, narrow the originals with clipRect, and
            // after drawing swap the copies back, so no clip persists and needToResetClip stays
            // unset.
            screenGraphics2 = screenGraphics.create();
            screenGraphics.clipRect(x, y, w, h);
            paintGraphics2 = paintGraphics.create();
            paintGraphics.clipRect(x, y, w, h);
        }
        screenGraphics.drawImage(rawPixelsImage, 0, 0, null);
        paintGraphics.drawImage(rawPixelsImage, 0, 0, null);
        // screenGraphics2 is non-null only after the fallback branch above.
        if(screenGraphics2 != null) {
            screenGraphics.dispose();
            screenGraphics = screenGraphics2;
            screenGraphics2 = null;
            paintGraphics.dispose();
            paintGraphics = paintGraphics2;
            paintGraphics2 = null;
        }
    }

    /**
     * Array form used by ZRLE palette tiles: data holds w*h pixel values in row-major order.
     */
    void drawRawRect(int x, int y, int w, int h, int [] data)
    {
        int pixelValue = 0;
        // Draw the rectangle pixel by pixel.

        if (drawEachPixelForRawRects) {
            for (int j = y; j < y + h; ++j) {
                for (int i = x; i < x + w; ++i) {
                    // Row j - y of data starts at w * (j - y).
                    pixelValue = data[w * (j - y) + (i - x)];
                    screenGraphics.setColor(colors[pixelValue]);
                    screenGraphics.fillRect(i, j, 1, 1);
                    paintGraphics.setColor(colors[pixelValue]);
                    paintGraphics.fillRect(i, j, 1, 1);
                }
            }
            return;
        }

        // Silently skips a rectangle outside the framebuffer, or one with too little data, since
        // no stream bytes depend on it.
        if (!rectInFramebuffer(x, y, w, h) || data == null || (long) w * h > data.length) {
            return;
        }

        // Copy the pixels in one go.

        for (int j = y; j < y + h; j++) {
            int offset2 = j * protocol.framebufferWidth + x;
            for (int i = 0; i < w; i++) {
                pixels[offset2+i] = data[w * (j - y) + i];
            }
        }

        // Create an image with the data obtained above.

        pixelProducer.newPixels(x, y, w, h);
        // Same clip handling as the stream version.
        try {
            screenGraphics.setClip(x, y, w, h);
            paintGraphics.setClip(x, y, w, h);
            needToResetClip = true;
        } catch(NoSuchMethodError e) {
            screenGraphics2 = screenGraphics.create();
            screenGraphics.clipRect(x, y, w, h);
            paintGraphics2 = paintGraphics.create();
            paintGraphics.clipRect(x, y, w, h);
        }
        screenGraphics.drawImage(rawPixelsImage, 0, 0, null);
        paintGraphics.drawImage(rawPixelsImage, 0, 0, null);
        if(screenGraphics2 != null) {
            screenGraphics.dispose();
            screenGraphics = screenGraphics2;
            screenGraphics2 = null;
            paintGraphics.dispose();
            paintGraphics = paintGraphics2;
            paintGraphics2 = null;
        }
    }

    //
    // Forward key and mouse events to the listeners.
    //

    @Override
	public boolean handleEvent(Event evt)
    {
        // Handle Ctrl-Enter in any case.

        if (evt.id == Event.KEY_PRESS && evt.controlDown() && evt.key == 10) {
        	    // Forwarded even before the server is initialized, unlike every other key.
        	    fireASCKeyEvent(new AppShareClientEvent(this, evt));
        	    return true;
        }

        // Once the server is initialized, every event is consumed, including types not listed;
        // before that, events go back to AWT unhandled.
        if(protocol != null && protocol.serverInitialized)
        {
        	try {
        		switch (evt.id) {
        			case Event.KEY_PRESS:
        			case Event.KEY_RELEASE:
        			case Event.KEY_ACTION:
        			case Event.KEY_ACTION_RELEASE:
				fireASCKeyEvent(new AppShareClientEvent(this, evt));
				break;
        			case Event.MOUSE_DOWN:
        			case Event.MOUSE_UP:
        			case Event.MOUSE_MOVE:
        			case Event.MOUSE_DRAG:
				// A mouse event pulls keyboard focus to the canvas so later keys reach it.
				requestFocus();
				fireASCPointerEvent(new AppShareClientEvent(this, evt));
				break;
                    	}
                	} catch (Exception e) {
				e.printStackTrace();
                    	}
        	return true;
        }

        return false;
    }

    /**
     * Copies before removing, so a fire method already iterating keeps its own Vector.
     */
    public synchronized void removeAppShareClientListener(AppShareClientListener l) {
        if (appShareClientListeners != null && appShareClientListeners.contains(l)) {
            java.util.Vector v = (java.util.Vector) appShareClientListeners.clone();
            v.removeElement(l);
            appShareClientListeners = v;
        }
    }
    public synchronized void addAppShareClientListener(AppShareClientListener l) {
        // Duplicates are ignored; the new Vector is stored only when the listener was actually
        // added.
        java.util.Vector v = appShareClientListeners == null ? new java.util.Vector(2) : (java.util.Vector) appShareClientListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            appShareClientListeners = v;
        }
    }
    /**
     * Reads the field once into a local, so a concurrent add or remove swaps in a new Vector
     * without disturbing this loop.
     */
    protected void fireASMove(AppShareClientEvent e) {
        if (appShareClientListeners != null) {
            java.util.Vector listeners = appShareClientListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++)
                ((AppShareClientListener) listeners.elementAt(i)).ASMove(e);
        }
    }
    /**
     * Same snapshot pattern as fireASMove; run() calls it after each update message.
     */
    protected void fireASCFramebufferUpdateRequest(AppShareClientEvent e) {
        if (appShareClientListeners != null) {
            java.util.Vector listeners = appShareClientListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++)
                ((AppShareClientListener) listeners.elementAt(i)).ASCFramebufferUpdateRequest(e);
        }
    }
    /**
     * Same snapshot pattern; handleEvent calls it for mouse events.
     */
    protected void fireASCPointerEvent(AppShareClientEvent e) {
        if (appShareClientListeners != null) {
            java.util.Vector listeners = appShareClientListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++)
                ((AppShareClientListener) listeners.elementAt(i)).ASCPointerEvent(e);
        }
    }
    /**
     * Same snapshot pattern; handleEvent calls it for key events and Ctrl-Enter.
     */
    protected void fireASCKeyEvent(AppShareClientEvent e) {
        if (appShareClientListeners != null) {
            java.util.Vector listeners = appShareClientListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++)
                ((AppShareClientListener) listeners.elementAt(i)).ASCKeyEvent(e);
        }
    }
}
