/*
 * Collects the training client's connection details in an AWT dialog and keeps them between runs
 * in a small text file in the working directory. The constructor builds the controls, fills the
 * user-type choice, loads any saved values, then sizes and centres the window. Login records
 * LOGIN, saves the fields and closes the dialog. Cancel or the close button close it with the
 * action left at CANCEL. Callers read getAction and the getters after show returns.
 */
package com.ixberel.wp.full;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class eTrainingLoginDialog extends Dialog
{

    public static final int LOGIN = 1;
    public static final int CANCEL = 0;
    Panel panel1 = new Panel();
    XYLayout xYLayout1 = new XYLayout();
    Label label1 = new Label();
    TextField tfServer = new TextField();
    TextField tfClass = new TextField();
    Label label2 = new Label();
    TextField tfUser = new TextField();
    Label label3 = new Label();
    TextField tfPassword = new TextField();
    Label label4 = new Label();
    Label label5 = new Label();
    Choice cUserType = new Choice();
    Button btnLogin = new Button();
    Button btnCancel = new Button();
    /**
     * Starts at CANCEL, so a dialog closed by the window button, which never sets it, still
     * reports a cancel.
     */
    private int action = CANCEL;
    /**
     * Runs parallel to lanName: the code at index i belongs to the name at the same index, and the
     * language choice lists the names in that order.
     */
    String[] lanCode = new String[]{"en", "tw", "cn", "sp", "de", "fr", "tr", "fi"};
    String[] lanName = new String[]{"English", "Traditional Chinese", "Simplified Chinese", "Spanish", "German", "French", "Turkish", "Finnish"};
    Choice cLanguage = new Choice();
    Label label6 = new Label();

    public eTrainingLoginDialog(Frame parent, String title, boolean modal)
    {
        super(parent, title, modal);
        // Needed so that processWindowEvent is called for this dialog even though no
        // WindowListener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            // jbInit must run before load. load selects entries in the language and user-type
            // choices, and those entries are only added by jbInit and the two lines after it.
            jbInit();
            cUserType.add("Teacher");
            cUserType.add("Student");
            add(panel1);
            load();
            // Sizes the dialog to its contents before it is centred, so the centre is worked out
            // from the final size.
            pack();
            AWTUtils.moveWindowToCenter(this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void load()
    {
        try
        {
            // A missing or unreadable file throws, and the exception is swallowed below, so every
            // field keeps its default.
            BufferedReader r = new BufferedReader(new FileReader(new File("eTraing.ini")));
            String line = null;
            while ((line = r.readLine()) != null)
            {
                // Each line is tested against every key and the text after the colon is trimmed,
                // so "server: host" sets host. A later line with the same key overrides an earlier
                // one. The key user: never matches a userType: line, because their fifth
                // characters differ.
                if (line.startsWith("server:"))
                {
                    setServer(line.substring("server:".length()).trim());
                }
                if (line.startsWith("class:"))
                {
                    setClassRoom(line.substring("class:".length()).trim());
                }
                if (line.startsWith("userType:"))
                {
                    setUserType(line.substring("userType:".length()).trim());
                }
                if (line.startsWith("user:"))
                {
                    setUser(line.substring("user:".length()).trim());
                }
                if (line.startsWith("password:"))
                {
                    setPassword(line.substring("password:".length()).trim());
                }
                if (line.startsWith("language:"))
                {
                    setLanguage(line.substring("language:".length()).trim());
                }
            }
            r.close();
        } catch (Exception ex)
        {
        }
    }

    /**
     * Writes the current fields, with the password left empty, in the format load reads back.
     * Any I/O error is silently ignored.
     */
    public void store()
    {
        try
        {
            File file = new File("eTraing.ini");
            if (!file.exists())
            {
                file.createNewFile();
            }
            // Clears read and write permission for everyone, then grants both back to the owner
            // only. Where the file system supports it, the file ends up readable and writable by
            // its owner alone.
            file.setReadable(false, false);
            file.setReadable(true, true);
            file.setWritable(false, false);
            file.setWritable(true, true);
            // FileWriter without append truncates the file, so it holds only the lines written
            // below.
            BufferedWriter w = new BufferedWriter(new FileWriter(file));
            w.write("server: " + getServer());
            w.newLine();
            w.write("class: " + getClassRoom());
            w.newLine();
            w.write("userType: " + getUserType());
            w.newLine();
            w.write("user: " + getUser());
            w.newLine();
            w.write("password: ");
            w.newLine();
            w.write("language: " + getLanguage());
            w.newLine();
            w.close();
        } catch (Exception ex)
        {
        }
    }

    public eTrainingLoginDialog(Frame parent)
    {
        this(parent, "", false);
    }

    public eTrainingLoginDialog(Frame parent, boolean modal)
    {
        this(parent, "", modal);
    }

    public eTrainingLoginDialog(Frame parent, String title)
    {
        this(parent, title, false);
    }

    /**
     * Lays out the dialog. Labels sit at x 11 and fields at x 84, in rows 29 pixels apart starting
     * at y 10 (10, 39, 68, 97, 126, 155), with the buttons at y 187. The language names are added
     * in lanName order.
     */
    private void jbInit() throws Exception
    {
        this.setFont(new java.awt.Font("SansSerif", 0, 11));
        panel1.setLayout(xYLayout1);
        label1.setText("Server:");
        tfServer.setText("");
        tfClass.setText("");
        label2.setText("Class:");
        tfUser.setText("");
        label3.setLocale(java.util.Locale.getDefault());
        label3.setText("Password::");
        tfPassword.setEchoChar('*');
        tfPassword.setText("");
        label4.setText("User:");
        label5.setText("User Type:");
        xYLayout1.setWidth(287);
        xYLayout1.setHeight(220);
        btnLogin.setLabel("Login");
        btnLogin.addActionListener(new eTrainingLoginDialog_btnLogin_actionAdapter(this));
        btnCancel.setLabel("Cancel");
        btnCancel.addActionListener(new eTrainingLoginDialog_btnCancel_actionAdapter(this));
        label6.setText("Language:");
        panel1.add(tfServer, new XYConstraints(84, 10, 190, 24));
        panel1.add(label1, new XYConstraints(11, 10, 62, 24));
        panel1.add(tfClass, new XYConstraints(84, 39, 190, 24));
        panel1.add(cLanguage, new XYConstraints(84, 68, 192, 24));
        panel1.add(label2, new XYConstraints(11, 39, 62, 24));
        panel1.add(cUserType, new XYConstraints(84, 97, 192, 24));
        panel1.add(tfUser, new XYConstraints(84, 126, 190, 24));
        panel1.add(tfPassword, new XYConstraints(84, 155, 190, 24));
        panel1.add(label4, new XYConstraints(11, 126, 62, 24));
        panel1.add(label3, new XYConstraints(11, 155, 62, 24));
        panel1.add(label5, new XYConstraints(11, 97, 62, 24));
        panel1.add(label6, new XYConstraints(11, 68, 62, 24));
        panel1.add(btnLogin, new XYConstraints(124, 187, 72, 22));
        panel1.add(btnCancel, new XYConstraints(202, 187, 72, 22));
        for (int i = 0; i < lanName.length; i++)
        {
            cLanguage.add(lanName[i]);
        }
    }

    protected void processWindowEvent(WindowEvent e)
    {
        // The close button is routed to cancel, which disposes the dialog without touching action.
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            cancel();
        }
        super.processWindowEvent(e);
    }

    void cancel()
    {
        dispose();
    }

    public String getServer()
    {
        return tfServer.getText().trim();
    }

    public void setServer(String server)
    {
        tfServer.setText(server);
    }

    public String getUser()
    {
        return tfUser.getText().trim();
    }

    public void setUser(String user)
    {
        this.tfUser.setText(user);
    }

    public String getPassword()
    {
        return tfPassword.getText().trim();
    }

    public void setPassword(String password)
    {
        tfPassword.setText(password);
    }

    public String getClassRoom()
    {
        return tfClass.getText().trim();
    }

    public void setClassRoom(String c)
    {
        tfClass.setText(c);
    }

    public String getUserType()
    {
        // An AWT Choice selects its first added item automatically, so this returns Teacher unless
        // another type was chosen or loaded.
        return cUserType.getSelectedItem();
    }

    public void setUserType(String type)
    {
        cUserType.select(type);
    }

    public String getLanguage()
    {
        // With nothing selected the index is -1, which falls back to 0, so the result is en rather
        // than an out-of-range index.
        int pos = cLanguage.getSelectedIndex();
        if (pos < 0)
        {
            pos = 0;
        }
        return lanCode[pos];
    }

    public void setLanguage(String str)
    {
        // Looks the code up in lanCode and selects the name at the same index, so de selects
        // German. An unknown or null code matches nothing and selects English.
        for (int i = 0; i < lanCode.length; i++)
        {
            if (lanCode[i].equals(str))
            {
                cLanguage.select(lanName[i]);
                return;
            }
        }
        cLanguage.select(lanName[0]);
    }

    void btnLogin_actionPerformed(ActionEvent e)
    {
        // The action is set before dispose, so the caller waiting in show reads LOGIN once the
        // dialog closes. store runs before dispose, so the file holds exactly what was submitted.
        setAction(LOGIN);
        store();
        dispose();
    }

    public int getAction()
    {
        return action;
    }

    public void setAction(int action)
    {
        this.action = action;
    }

    void btnCancel_actionPerformed(ActionEvent e)
    {
        setAction(CANCEL);
        dispose();
    }
}
