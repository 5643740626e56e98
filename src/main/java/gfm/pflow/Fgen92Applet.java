/*
 * Builds an AWT form that generates a two-dimensional random log-conductivity field with the
 * Fgen92 model, plots it, and lets the user probe the field with the mouse and cut cross sections
 * through it. Starting inputs come partly from a fgen92.gen text file under the parent applet's
 * code base and partly from the particle-flow document's column count, row count and grid spacing.
 * Text listeners keep the derived full-field sizes in step as the dimension, spacing and
 * correlation-length fields change. A compute run parses every field, hands the values to Fgen92
 * and, on success, rescales the field plot, fills the output statistics and refreshes the
 * cross-section plot. Only a button-driven compute also pushes the result into the surrounding
 * view and frame, and every mouse handler on the two plots acts only when fgen92.status is 0.
 */
package gfm.pflow;

import gfm.basic.gfmView;
import gfm.topodrive.gfmTopoDriveView;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.NumberFormat;

/**
 * Extends Applet, but init runs from both constructors, so the whole form is built at construction
 * time. Resources are found through the parent applet passed to the four-argument constructor: its
 * code base locates fgen92.gen, and it is handed to the hyperlink label and the credit image
 * panel. The view and frame receive results only after a compute started by the button.
 */
public class Fgen92Applet extends Applet {
    /**
     * Groups the Gaussian and exponential checkboxes so only one can be on. computeButtonPressed
     * turns Gaussian into itype 1 and anything else into itype 2, and the seventh parameter line
     * of fgen92.gen picks the starting choice, where the token "1" means Gaussian.
     */
    private java.awt.CheckboxGroup IType;
        
    /** formatting objects for "interesting" double digits outputs */
    private NumberFormat nf;
    /**
     * Unlike nf, always prints exactly four fraction digits, so slider positions and output
     * statistics keep a fixed width: 12.5 prints as 12.5000 here but as 12.5 through nf. Both take
     * the default locale's number format, including its grouping and decimal separators.
     */
    private NumberFormat nfSlider;
    
    /**
     * Same object as canvas1 after the cast in init. It draws the log K field, turns pixel
     * positions into model coordinates and cell indexes, and draws the sliders and cross-section
     * markers over the field.
     */
    public Fgen92Canvas dCanvas;
    /**
     * Same object as canvas2, the image panel placed along the southern edge of the applet.
     */
    private Fgen92ImagePanel creditPanel;
    /**
     * Same object as canvas3. The slider handlers read five columns of its colored data, one for
     * each row of the slider readout.
     */
    private Fgen92CrossSectionCanvas csCanvas;
    /**
     * Radio group for the four shading checkboxes. Each of them calls changeColorScheme, which
     * works out the scheme from which box is on rather than from the event it receives.
     */
    private java.awt.CheckboxGroup colorModel;
    
    /**
     * Last applied color scheme, one of the Fgen92Canvas SHADE_ codes.
     */
    private int prevColorScheme;
    /**
     * Type of the plotted cross sections: CONSTANT_X vertical, CONSTANT_Y horizontal, UNKNOWN none
     * yet; a new section of the other type clears the old ones.
     */
    private int prevCrossSectionType;
    
    /** boolean variables to track which cross section slider is active */
    private boolean vertCS;
    /**
     * horizCS and vertCS mirror the two cross-section checkboxes and decide which slider the field
     * plot moves or clears. The checkbox listeners set both flags explicitly, because
     * Checkbox.setState on the other box does not fire that box's ItemEvent.
     */
    private boolean horizCS;
   
    /**
     * oldntrunc0, oldntrunc1, olddelta0 and olddelta1 hold the x and y node counts and spacings of
     * the previous successful compute, as stored by xyCoordHaveChanged. All four start at zero, so
     * the first call reports a change whenever either node count or either spacing is nonzero.
     */
    private int oldntrunc0;
    private int oldntrunc1;
    private double olddelta0;
    private double olddelta1;
    
    /**
     * Same object as modelTutorialLabel once initTutorialHyperlinks has run; it stays null until
     * then, which is why initFor2D, which gives it a target page, must come after that call.
     */
    private Fgen92HyperlinkLabel modelTutorialLink;
    
    /** Contains pop up window objects which must be disposed when the user
     * clears the cross section plots */
    private java.util.Vector popupList = new java.util.Vector(10,2);

    /** The data file controlling this run */
    gfmParticleFlowDoc pfDoc;
    
    /** The calling applet */
    Applet applet;
    
    /** The mathematical model to solve: fgen92 */
    public Fgen92 fgen92;
    
    /** The view this model/app is a part of */
    gfmView view;
    
    /** The activeFrame this applet is a part of */
    gfmParticleFlowFrame frame;
    
    /** specifies the dimensions of the full solution */
    private int[] nfull;
    /** specifies the dimensions of the final truncated error-free solution */
    private int[] ntrunc;
    
    /** user input parameter, DX, DY, DZ, specifies nodal spacing */
    private double[] delta;
    
    /** user input parameter, LAMBDAx, LAMBDAy, LABDAz, specify correlation length */
    private double[] hlamda;
    
    /**
     * Western input form: a two-column GridBag of labels and fields, filled by initComponents in
     * the order the fgen92.gen parameter lines are read, followed by the compute button, the
     * output statistics and the tutorial link.
     */
    private java.awt.Panel panel1;
    private java.awt.Label ntruncFieldLabel;
    private java.awt.Label ntruncxLabel;
    private java.awt.TextField ntruncxField;
    private java.awt.Label ntruncyLabel;
    private java.awt.TextField ntruncyField;
    private java.awt.Label ntrunczLabel;
    private java.awt.TextField ntrunczField;
    private java.awt.Label deltaFieldLabel;
    private java.awt.Label deltaxLabel;
    private java.awt.TextField deltaxField;
    private java.awt.Label deltayLabel;
    private java.awt.TextField deltayField;
    private java.awt.Label deltazLabel;
    private java.awt.TextField deltazField;
    private java.awt.Label mvnLabel;
    private java.awt.Label meanLabel;
    private java.awt.TextField meanField;
    private java.awt.Label varLabel;
    private java.awt.TextField varField;
    private java.awt.Label nugLabel;
    private java.awt.TextField nugField;
    private java.awt.Label itypeLabel;
    private java.awt.Checkbox expCheckbox;
    private java.awt.Checkbox gaussCheckbox;
    private java.awt.Label hlamdaFieldLabel;
    private java.awt.Label hlamdaxLabel;
    private java.awt.TextField hlamdaxField;
    private java.awt.Label hlamdayLabel;
    private java.awt.TextField hlamdayField;
    private java.awt.Label hlamdazLabel;
    private java.awt.TextField hlamdazField;
    private java.awt.Label otherInputLabel;
    private java.awt.Checkbox otherInputCheckbox;
    private java.awt.Label rseedLabel;
    private java.awt.TextField rseedField;
    private java.awt.Label nfullxLabel;
    private java.awt.TextField nfullxField;
    private java.awt.Label nfullyLabel;
    private java.awt.TextField nfullyField;
    private java.awt.Label nfullzLabel;
    private java.awt.TextField nfullzField;
    private java.awt.Label outputLabel;
    private java.awt.Label outputMeanLabel;
    private java.awt.Label outputMeanValueLabel;
    private java.awt.Label outputVarLabel;
    private java.awt.Label outputVarValueLabel;
    private java.awt.Label outputSdevLabel;
    private java.awt.Label outputSdevValueLabel;
    /**
     * Built once from the parent applet's code base. Besides seeding the form, it is passed to
     * Fgen92.setPara_cal on every compute.
     */
    private java.net.URL inputFileUrl;
    private java.awt.Button computeButton;
    private java.awt.Label modelTutorialLabel;
    private java.awt.Canvas canvas2;
    private java.awt.Panel eastPanel;
    private java.awt.Panel dataPanel;
    private java.awt.Label fieldDataLabel;
    private java.awt.Label positionLabel;
    private java.awt.Label cLabel;
    private java.awt.Label kLabel;
    private java.awt.Panel colorSelectionPanel;
    private java.awt.Label colorSelectionLabel;
    private java.awt.Checkbox smoothShading;
    private java.awt.Checkbox div5PercentShading;
    private java.awt.Checkbox div10PercentShading;
    private java.awt.Checkbox paletteShading;
    /**
     * Number of palette colors, shown as 25 at first. It is read only while Palette Shading is
     * selected and is replaced by 50 whenever its text does not parse as an integer.
     */
    private java.awt.TextField numColorsField;
    private java.awt.Panel crossSectionPanel;
    private java.awt.Label crossSectionLabel;
    private java.awt.Checkbox horizCSCheckbox;
    private java.awt.Checkbox vertCSCheckbox;
    private java.awt.Button clearCrossSectionsButton;
    private java.awt.Panel sliderDataPanel;
    private java.awt.Label sliderDataLabel;
    /**
     * Six-row, two-column grid: a header row, then one position and log K pair for each of the
     * five cross-section columns, each pair drawn in its own color.
     */
    private java.awt.Panel sliderDataDisplayPanel;
    private java.awt.Label sliderPositionLabel;
    private java.awt.Label sliderLogKLabel;
    private java.awt.Label pos1Label;
    private java.awt.Label logK1Label;
    private java.awt.Label pos2Label;
    private java.awt.Label logK2Label;
    private java.awt.Label pos3Label;
    private java.awt.Label logK3Label;
    private java.awt.Label pos4Label;
    private java.awt.Label logK4Label;
    private java.awt.Label pos5Label;
    private java.awt.Label logK5Label;
    private java.awt.Button showDataButton;
    private java.awt.Panel outputsPanel;
    private java.awt.Label outputsLabel;
    private java.awt.Button showAdditOutputButton;
    private java.awt.Button plotAutoCovarianceButton;
    private java.awt.Button showLogkOutputButton;
    private java.awt.Panel panel2;
    private java.awt.Label logKPlotLabel;
    private java.awt.Canvas canvas1;
    private java.awt.Label spacerLabel;
    private java.awt.Label crossSectionPlotLabel;
    private java.awt.Canvas canvas3;
        
    /**
     * Creates the form with no document, parent applet, view or frame attached; init still runs at
     * once.
     */
    public Fgen92Applet() {
        init();
    }

    /**
     * The four references are stored before init because initComponents reads the parent applet's
     * code base and the document's column count, row count and grid spacing while it builds the
     * form, and a button-driven compute later writes to the view and frame.
     */
    public Fgen92Applet(gfmParticleFlowDoc doc, Applet parent, gfmView view, gfmParticleFlowFrame frame ) {
        pfDoc = doc;
        applet = parent;
        
        this.view = view;
        this.frame = frame;
        init();
    }
    
    /**
     * Builds the form and then runs a first compute with the default inputs. The order matters:
     * the canvases exist only after initComponents, modelTutorialLink is set by
     * initTutorialHyperlinks before initFor2D gives it a URL, and nfSlider must exist before the
     * final compute formats the output statistics.
     */
    public void init() {
        // A new model each time init runs. initComponents builds canvas1 and canvas3 around this
        // same instance, so it has to be created first.
        fgen92 = new Fgen92();
        // Both groups are created before initComponents, which passes them to the Checkbox
        // constructors of the shading and spectrum-type boxes.
        colorModel = new java.awt.CheckboxGroup();
        IType = new java.awt.CheckboxGroup();
        
        initComponents();
        
        // canvas1 was constructed as an Fgen92Canvas in initComponents, so this cast holds; the
        // canvas is then given its pixel size.
        dCanvas = (Fgen92Canvas)canvas1;
        dCanvas.setCanvasSize(450,275);
        dCanvas.setDivisions(8, 4);
        
        // No section has been plotted yet, so the first click in either direction starts a fresh
        // plot. mouseExitCrossSection treats UNKNOWN like a horizontal section and labels rows by
        // y.
        prevCrossSectionType = Fgen92CrossSectionCanvas.UNKNOWN;
        
        /* prepare the cross section plot canvas */
        csCanvas = (Fgen92CrossSectionCanvas)canvas3;
        // Sized like the field plot and repainted at once so the empty section axes appear before
        // any data exists.
        csCanvas.setCanvasSize(450,250);
        csCanvas.setDivisions(8, 4);
        csCanvas.repaint();
        
        /* prepare the hyperlinks to tutorial pages, sets label fonts */
        initTutorialHyperlinks();
        
        /* grab a hold of the class handling the credits for this applet */
        creditPanel = (Fgen92ImagePanel)canvas2;
        
        /* prepare the color menu by setting default selections */
        prevColorScheme = Fgen92Canvas.SHADE_SMOOTH;
        // The checkbox, its group, the canvas and prevColorScheme are all set to smooth shading
        // here. setState does not fire changeColorScheme, and the count of 0 matches what
        // changeColorScheme passes for every non-palette scheme.
        smoothShading.setState(true);
        colorModel.setSelectedCheckbox(smoothShading);
        dCanvas.setColorScheme(Fgen92Canvas.SHADE_SMOOTH, 0);
        
        // formatting objects used for mouse move print outs
        nf = NumberFormat.getInstance();
        // Up to four fraction digits with trailing zeros dropped: 0.123456 prints as 0.1235 and
        // 2.0 prints as 2.
        nf.setMaximumFractionDigits(4);
        
        nfSlider = NumberFormat.getInstance();
        nfSlider.setMaximumFractionDigits(4);
        // Setting the minimum as well pads every value to four digits: 2.0 prints as 2.0000.
        nfSlider.setMinimumFractionDigits(4);
        
        /* turn off 3d option until available */
        initFor2D();
        
        /* calculate solution for default input values */
        computeButtonPressed(null);
    }
    /**
     * Sets up the dialog for 2D models
     */
    public void initFor2D() {
        // Only hides the z-direction controls. Their values stay in the fields (Nz 1, Dz 0.0,
        // Lambda_z 0.0) and are still parsed and passed to the model on every compute, and nfull_z
        // stays at 1 for these values.
        ntrunczLabel.setVisible(false);
        ntrunczField.setVisible(false);
        deltazLabel.setVisible(false);
        deltazField.setVisible(false);
        hlamdazLabel.setVisible(false);
        hlamdazField.setVisible(false);
        nfullzLabel.setVisible(false);
        nfullzField.setVisible(false);
        
        // Points the tutorial link at the 2D tutorial page; modelTutorialLink is null until
        // initTutorialHyperlinks has run.
        modelTutorialLink.setRelativeURL("gfm/pflow/tutorials/fgenTutorial.html");
    }
    /**
     * Sets up the dialog for 3D models
     *
     */
    public void initFor3D() {
        
    }
    /**
     * Prepare the tutorial hyperlinks, specify link targets and fonts, etc...
     */
    public void initTutorialHyperlinks() {
        // Must follow initComponents, which creates modelTutorialLabel as an Fgen92HyperlinkLabel,
        // so the cast holds. The label is registered as its own mouse listener, so it reacts to
        // clicks and hovering on itself.
        modelTutorialLink = (Fgen92HyperlinkLabel)modelTutorialLabel;
        modelTutorialLink.addMouseListener(modelTutorialLink);
        
        java.awt.Font normFont = new java.awt.Font("Default", java.awt.Font.BOLD, 11);
        modelTutorialLink.setNormalFont(normFont);
    }
    /**
     * When a user chooses to calculate a conductivity field the simulation 
     * parameters contained in particle flow documetn must be transferred and
     * text labels updated to accomodate these inputs.
     *
     * @param   doc is the particle flow document (pfData)
     *
     */
    public void updatePara(gfmParticleFlowDoc doc) {
        // Rewrites the dimension, spacing and correlation-length fields from the document, then
        // recomputes with a null event, so the new field is drawn on this form's own canvases
        // while the view and frame are left alone. Example: 40 columns, 20 rows and spacing 10
        // give Nx 40, Ny 20, Dx and Dy "10.0", and Lambda_x and Lambda_y "30.0". Mean, variance,
        // nugget and seed keep their current text.
        pfDoc = doc;
        /* update textfields with fgen92 model parameters */
        String[] sntrunc = { "","","" };
        sntrunc[0] = Integer.toString(pfDoc.numColumn);
        sntrunc[1] = Integer.toString(pfDoc.numRow);
        // Nz is fixed at 1, and Dz and Lambda_z at 0.0, for the 2D grid, matching the values
        // initComponents starts with.
        sntrunc[2] = Integer.toString(1);
        ntruncxField.setText(sntrunc[0]);
        ntruncyField.setText(sntrunc[1]);
        ntrunczField.setText(sntrunc[2]);

        String[] sdelta = { "","","" };
        sdelta[0] = Double.toString(pfDoc.gridSpacing);
        sdelta[1] = Double.toString(pfDoc.gridSpacing);
        sdelta[2] = Double.toString(0.0); 
        deltaxField.setText(sdelta[0]);
        deltayField.setText(sdelta[1]);
        deltazField.setText(sdelta[2]);
        
        String shlamda[] = {"","","" };
        // Correlation lengths reset to three grid spacings in both directions. With the
        // 4·lambda/delta padding used for nfull, this adds 12 nodes per axis before the size is
        // rounded up to a power of two.
        shlamda[0] = Double.toString(3.0*pfDoc.gridSpacing);
        shlamda[1] = Double.toString(3.0*pfDoc.gridSpacing);
        shlamda[2] = Double.toString(0.0); 
        hlamdaxField.setText(shlamda[0]);
        hlamdayField.setText(shlamda[1]);
        hlamdazField.setText(shlamda[2]);
        
        // Reads back every field, including the nfull fields, which hold whatever the text
        // listeners or the user last wrote into them.
        computeButtonPressed(null);
    }

    /** Builds the form; default input values are read from fgen92.gen
     * in the applet's code base.
     */
    private void initComponents() {
        // Creates every widget, opens fgen92.gen, lays out the west input form while reading the
        // file line by line, and then builds the east, south and center areas. Only the seed
        // (first token of the first line), mean (fourth), variance (fifth), nugget (sixth) and
        // spectrum type (seventh) come from the file. The second, eighth, ninth and tenth lines
        // are skipped, and the third and eleventh are read, but node counts come from pfDoc and
        // correlation lengths from three grid spacings. An IOException or NumberFormatException
        // here ends the process.
        java.awt.GridBagConstraints gridBagConstraints;

        panel1 = new java.awt.Panel();
        ntruncFieldLabel = new java.awt.Label();
        ntruncxLabel = new java.awt.Label();
        ntruncxField = new java.awt.TextField();
        ntruncyLabel = new java.awt.Label();
        ntruncyField = new java.awt.TextField();
        ntrunczLabel = new java.awt.Label();
        ntrunczField = new java.awt.TextField();
        deltaFieldLabel = new java.awt.Label();
        deltaxLabel = new java.awt.Label();
        deltaxField = new java.awt.TextField();
        deltayLabel = new java.awt.Label();
        deltayField = new java.awt.TextField();
        deltazLabel = new java.awt.Label();
        deltazField = new java.awt.TextField();
        mvnLabel = new java.awt.Label();
        meanLabel = new java.awt.Label();
        meanField = new java.awt.TextField();
        varLabel = new java.awt.Label();
        varField = new java.awt.TextField();
        nugLabel = new java.awt.Label();
        nugField = new java.awt.TextField();
        itypeLabel = new java.awt.Label();
        gaussCheckbox = new java.awt.Checkbox("gaussian",IType,true);
        expCheckbox = new java.awt.Checkbox("exponential",IType,false);
        hlamdaFieldLabel = new java.awt.Label();
        hlamdaxLabel = new java.awt.Label();
        hlamdaxField = new java.awt.TextField();
        hlamdayLabel = new java.awt.Label();
        hlamdayField = new java.awt.TextField();
        hlamdazLabel = new java.awt.Label();
        hlamdazField = new java.awt.TextField();
        otherInputLabel = new java.awt.Label();
        otherInputCheckbox = new java.awt.Checkbox("User Input",false);
        rseedLabel = new java.awt.Label();
        rseedField = new java.awt.TextField();
        nfullxLabel = new java.awt.Label();
        nfullxField = new java.awt.TextField();
        nfullyLabel = new java.awt.Label();
        nfullyField = new java.awt.TextField();
        nfullzLabel = new java.awt.Label();
        nfullzField = new java.awt.TextField();
        outputLabel = new java.awt.Label();
        outputMeanLabel = new java.awt.Label();
        outputMeanValueLabel = new java.awt.Label();
        outputVarLabel = new java.awt.Label();
        outputVarValueLabel = new java.awt.Label();
        outputSdevLabel = new java.awt.Label();
        outputSdevValueLabel = new java.awt.Label();
        computeButton = new java.awt.Button();
        // Both custom components take the parent applet, so the applet field must already be set
        // when initComponents runs.
        modelTutorialLabel = new Fgen92HyperlinkLabel(applet);
        canvas2 = new Fgen92ImagePanel(applet);
        canvas2.setSize(600,75);
        eastPanel = new java.awt.Panel();
        dataPanel = new java.awt.Panel();
        fieldDataLabel = new java.awt.Label();
        positionLabel = new java.awt.Label();
        cLabel = new java.awt.Label();
        kLabel = new java.awt.Label();
        colorSelectionPanel = new java.awt.Panel();
        colorSelectionLabel = new java.awt.Label();
        smoothShading =new java.awt.Checkbox("Smooth Shading",colorModel,true);
        div5PercentShading = new java.awt.Checkbox("Shade by 5% Steps",colorModel,false);
        div10PercentShading = new java.awt.Checkbox("Shade by 10% Steps",colorModel,false);
        paletteShading = new java.awt.Checkbox("Palette Shading",colorModel,false);
        numColorsField = new java.awt.TextField();
        crossSectionPanel = new java.awt.Panel();
        crossSectionLabel = new java.awt.Label();
        horizCSCheckbox = new java.awt.Checkbox();
        vertCSCheckbox = new java.awt.Checkbox();
        clearCrossSectionsButton = new java.awt.Button();
        sliderDataPanel = new java.awt.Panel();
        sliderDataLabel = new java.awt.Label();
        sliderDataDisplayPanel = new java.awt.Panel();
        sliderPositionLabel = new java.awt.Label();
        sliderLogKLabel = new java.awt.Label();
        pos1Label = new java.awt.Label();
        logK1Label = new java.awt.Label();
        pos2Label = new java.awt.Label();
        logK2Label = new java.awt.Label();
        pos3Label = new java.awt.Label();
        logK3Label = new java.awt.Label();
        pos4Label = new java.awt.Label();
        logK4Label = new java.awt.Label();
        pos5Label = new java.awt.Label();
        logK5Label = new java.awt.Label();
        showDataButton = new java.awt.Button();
        outputsPanel = new java.awt.Panel();
        outputsLabel = new java.awt.Label();
        showAdditOutputButton = new java.awt.Button();
        plotAutoCovarianceButton = new java.awt.Button();
        showLogkOutputButton = new java.awt.Button();
        panel2 = new java.awt.Panel();
        logKPlotLabel = new java.awt.Label();
        // Both plot canvases are built around the fgen92 instance created in init, so they share
        // one model with the rest of the form.
        canvas1 = new Fgen92Canvas(fgen92);
        spacerLabel = new java.awt.Label();
        crossSectionPlotLabel = new java.awt.Label();
        canvas3 = new Fgen92CrossSectionCanvas(fgen92);

        // BorderLayout regions: the input form goes WEST, the credit image SOUTH, the control
        // column EAST, and the two plots CENTER.
        setLayout(new java.awt.BorderLayout());

        BufferedReader in = null;
        try {
            // The file is fetched over http from the code base's host and port. getPort returns -1
            // when the code base names no port, and the URL constructor then uses the protocol's
            // default. The file name is appended straight to the code base path, so "/apps/"
            // becomes "/apps/fgen92.gen".
            String host = applet.getCodeBase().getHost(); 
            int port = applet.getCodeBase().getPort();
            URL tmpUrl = applet.getCodeBase();
            inputFileUrl = new java.net.URL("http",host,port,tmpUrl.getPath()+"fgen92.gen");
            in = new BufferedReader(
                                    new InputStreamReader(inputFileUrl.openStream() ));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            // Failing to build the URL or open the stream prints the error and calls
            // System.exit(0), ending the process with a zero status before any layout happens.
            System.exit(0);
        }

        // Each label below uses gridx 0 and each field gridx 1, with gridy left relative, so a
        // field lands on the next free row of column 1, beside the label added just before it.
        // Section headings span both columns with gridwidth 2, and weighty 1.0 spreads the rows
        // over the panel height.
        panel1.setLayout(new java.awt.GridBagLayout());

        panel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        panel1.setBackground(new java.awt.Color(204, 204, 204));
        panel1.setForeground(java.awt.Color.black);
        
        try {
            String input = null;
            java.util.StringTokenizer st = null;
        
            /* read in first parameter line */
            input = in.readLine();
            // Only the first whitespace-separated token of the first parameter line is used, as
            // the random seed. It is shown read-only unless User Input is checked.
            st = new java.util.StringTokenizer(input);
            String rseed = st.nextToken();

            /* read-in non-input parameter line */
            input = in.readLine();
            
            /* read in second parameter line */
            input = in.readLine();
            // The third parameter line is tokenized, but its tokens are not used: the truncated
            // field size comes from the document's columns and rows, with a single node in z.
            st = new java.util.StringTokenizer(input);
            ntrunc = new int[3];
            ntrunc[0] = pfDoc.numColumn;
            ntrunc[1] = pfDoc.numRow;
            ntrunc[2] = 1;

            String[] sntrunc = {"","","" };
            sntrunc[0] = Integer.toString(ntrunc[0]);
            sntrunc[1] = Integer.toString(ntrunc[1]);
            sntrunc[2] = Integer.toString(ntrunc[2]);

            System.out.println(ntrunc[0]);
            
            ntruncFieldLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
            ntruncFieldLabel.setName("label100");
            ntruncFieldLabel.setBackground(new java.awt.Color(204, 204, 204));
            ntruncFieldLabel.setForeground(java.awt.Color.black);
            ntruncFieldLabel.setText("Nodal Dimensions of Truncated Field");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 5);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(ntruncFieldLabel, gridBagConstraints);
            
            ntruncxLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            ntruncxLabel.setName("label101");
            ntruncxLabel.setBackground(new java.awt.Color(204, 204, 204));
            ntruncxLabel.setForeground(java.awt.Color.black);
            ntruncxLabel.setText("NTRUNC X. (Nx)");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(ntruncxLabel, gridBagConstraints);
            
            // Gray, non-editable fields are display-only here. The truncated dimensions and grid
            // spacings change only through updatePara, while the white fields (mean, variance,
            // nugget and the lambdas) are typed by the user.
            ntruncxField.setBackground(java.awt.Color.gray);
            ntruncxField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            ntruncxField.setColumns(6);
            ntruncxField.setForeground(java.awt.Color.black);
            ntruncxField.setText(sntrunc[0]);
            ntruncxField.setEditable(false);
            // The listener updates the shared ntrunc and nfull arrays and the nfull_x field.
            // Compute itself reads the field texts, not these arrays.
            ntruncxField.addTextListener(new java.awt.event.TextListener() {
                public void textValueChanged(java.awt.event.TextEvent evt) {
                    ntruncxTextChangedListener(evt);
                }
            });
            
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(ntruncxField, gridBagConstraints);
            
            ntruncyLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            ntruncyLabel.setName("label102");
            ntruncyLabel.setBackground(new java.awt.Color(204, 204, 204));
            ntruncyLabel.setForeground(java.awt.Color.black);
            ntruncyLabel.setText("NTRUNC Y. (Ny)");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(ntruncyLabel, gridBagConstraints);
            
            ntruncyField.setBackground(java.awt.Color.gray);
            ntruncyField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            ntruncyField.setColumns(6);
            ntruncyField.setForeground(java.awt.Color.black);
            ntruncyField.setText(sntrunc[1]);
            ntruncyField.setEditable(false);
            ntruncyField.addTextListener(new java.awt.event.TextListener() {
                public void textValueChanged(java.awt.event.TextEvent evt) {
                    ntruncyTextChangedListener(evt);
                }
            });
            
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(ntruncyField, gridBagConstraints);
            
            ntrunczLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            ntrunczLabel.setName("label103");
            ntrunczLabel.setBackground(new java.awt.Color(204, 204, 204));
            ntrunczLabel.setForeground(java.awt.Color.black);
            ntrunczLabel.setText("NTRUNC Z. (Nz)");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(ntrunczLabel, gridBagConstraints);
            
            ntrunczField.setBackground(java.awt.Color.gray);
            ntrunczField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            ntrunczField.setColumns(6);
            ntrunczField.setForeground(java.awt.Color.black);
            ntrunczField.setText(sntrunc[2]);
            ntrunczField.setEditable(false);
            ntrunczField.addTextListener(new java.awt.event.TextListener() {
                public void textValueChanged(java.awt.event.TextEvent evt) {
                    ntrunczTextChangedListener(evt);
                }
            });
            
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(ntrunczField, gridBagConstraints);
            
            /* read in third parameter line */
            input = in.readLine();
            st = new java.util.StringTokenizer(input);
            // Spacing in x and y both take the document's single grid spacing. The z spacing of 0
            // selects the unpadded branch of the nfull formula.
            delta = new double[3];
            delta[0] = pfDoc.gridSpacing;
            delta[1] = pfDoc.gridSpacing;
            delta[2] = 0;
            String[] sdelta = {"","","" };
            sdelta[0] = Double.toString(delta[0]);
            sdelta[1] = Double.toString(delta[1]);
            sdelta[2] = Double.toString(delta[2]);
            
            deltaFieldLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
            deltaFieldLabel.setName("label104");
            deltaFieldLabel.setBackground(new java.awt.Color(204, 204, 204));
            deltaFieldLabel.setForeground(java.awt.Color.black);
            deltaFieldLabel.setText("Grid Size");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 5);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(deltaFieldLabel, gridBagConstraints);
            
            deltaxLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            deltaxLabel.setName("label105");
            deltaxLabel.setBackground(new java.awt.Color(204, 204, 204));
            deltaxLabel.setForeground(java.awt.Color.black);
            deltaxLabel.setText("Delta X. (Dx)");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(deltaxLabel, gridBagConstraints);
            
            deltaxField.setBackground(java.awt.Color.gray);
            deltaxField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            deltaxField.setColumns(6);
            deltaxField.setForeground(java.awt.Color.black);
            deltaxField.setText(sdelta[0]);
            deltaxField.setEditable(false);
            deltaxField.addTextListener(new java.awt.event.TextListener() {
                public void textValueChanged(java.awt.event.TextEvent evt) {
                    deltaxTextChangedListener(evt);
                }
            });
            
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(deltaxField, gridBagConstraints);
            
            deltayLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            deltayLabel.setName("label106");
            deltayLabel.setBackground(new java.awt.Color(204, 204, 204));
            deltayLabel.setForeground(java.awt.Color.black);
            deltayLabel.setText("Delta Y. (Dy)");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(deltayLabel, gridBagConstraints);
            
            deltayField.setBackground(java.awt.Color.gray);
            deltayField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            deltayField.setColumns(6);
            deltayField.setForeground(java.awt.Color.black);
            deltayField.setText(sdelta[1]);
            deltayField.setEditable(false);
            deltayField.addTextListener(new java.awt.event.TextListener() {
                public void textValueChanged(java.awt.event.TextEvent evt) {
                    deltayTextChangedListener(evt);
                }
            });
            
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(deltayField, gridBagConstraints);
            
            deltazLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            deltazLabel.setName("label107");
            deltazLabel.setBackground(new java.awt.Color(204, 204, 204));
            deltazLabel.setForeground(java.awt.Color.black);
            deltazLabel.setText("Delta Z. (Dz)");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(deltazLabel, gridBagConstraints);
            
            deltazField.setBackground(java.awt.Color.gray);
            deltazField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            deltazField.setColumns(6);
            deltazField.setForeground(java.awt.Color.black);
            deltazField.setText(sdelta[2]);
            deltazField.setEditable(false);
            deltazField.addTextListener(new java.awt.event.TextListener() {
                public void textValueChanged(java.awt.event.TextEvent evt) {
                    deltazTextChangedListener(evt);
                }
            });
            
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(deltazField, gridBagConstraints);
            
            /* read in fourth parameter line */
            input = in.readLine();
            st = new java.util.StringTokenizer(input);
            
            System.out.println(input);
            
            mvnLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
            mvnLabel.setName("label108");
            mvnLabel.setBackground(new java.awt.Color(204, 204, 204));
            mvnLabel.setForeground(java.awt.Color.black);
            mvnLabel.setText("Mean, variance, and nugget");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 5);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(mvnLabel, gridBagConstraints);
            
            meanLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            meanLabel.setName("label109");
            meanLabel.setBackground(new java.awt.Color(204, 204, 204));
            meanLabel.setForeground(java.awt.Color.black);
            meanLabel.setText("Mean");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(meanLabel, gridBagConstraints);
            
            meanField.setBackground(java.awt.Color.white);
            meanField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            meanField.setColumns(6);
            meanField.setForeground(java.awt.Color.black);
            // Takes the first token of the fourth parameter line as is. It is parsed as a double
            // only on compute, where text that does not parse makes the whole compute do nothing.
            meanField.setText(st.nextToken());
            
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(meanField, gridBagConstraints);
            
            /* read in fifth parameter line */
            input = in.readLine();
            st = new java.util.StringTokenizer(input);
            
            varLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            varLabel.setName("label110");
            varLabel.setBackground(new java.awt.Color(204, 204, 204));
            varLabel.setForeground(java.awt.Color.black);
            varLabel.setText("Variance");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(varLabel, gridBagConstraints);
            
            varField.setBackground(java.awt.Color.white);
            varField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            varField.setColumns(6);
            varField.setForeground(java.awt.Color.black);
            // The variance comes from the first token of the fifth parameter line, kept as text in
            // the same way.
            varField.setText(st.nextToken());
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(varField, gridBagConstraints);
            
            /* read in sixth parameter line */
            input = in.readLine();
            st = new java.util.StringTokenizer(input);
            
            nugLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            nugLabel.setName("label111");
            nugLabel.setBackground(new java.awt.Color(204, 204, 204));
            nugLabel.setForeground(java.awt.Color.black);
            nugLabel.setText("Nugget");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(nugLabel, gridBagConstraints);
            
            nugField.setBackground(java.awt.Color.white);
            nugField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            nugField.setColumns(6);
            nugField.setForeground(java.awt.Color.black);
            // The nugget comes from the first token of the sixth parameter line.
            nugField.setText(st.nextToken());
            
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(nugField, gridBagConstraints);
            
            /* read in seventh parameter line */
            input = in.readLine();
            st = new java.util.StringTokenizer(input);
            itypeLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
            itypeLabel.setName("label112");
            itypeLabel.setBackground(new java.awt.Color(204, 204, 204));
            itypeLabel.setForeground(java.awt.Color.black);
            itypeLabel.setText("Power Spectrum Type");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 5);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(itypeLabel, gridBagConstraints);
            // The spectrum type is compared as a string: exactly "1" selects Gaussian, and any
            // other token, such as "2" or "01", selects exponential.
            String itype = st.nextToken();
            
            gaussCheckbox.setBackground(new java.awt.Color(204, 204, 204));
            gaussCheckbox.setName("checkbox20");
            gaussCheckbox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            gaussCheckbox.setForeground(java.awt.Color.black);
            gaussCheckbox.setLabel("Gaussian");
            if ( itype.equals("1") ) {
                gaussCheckbox.setState(true);
                expCheckbox.setState(false);
            } else {
                gaussCheckbox.setState(false);
                expCheckbox.setState(true);
            }

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 5);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(gaussCheckbox, gridBagConstraints);
            
            expCheckbox.setBackground(new java.awt.Color(204, 204, 204));
            expCheckbox.setName("checkbox21");
            expCheckbox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            expCheckbox.setForeground(java.awt.Color.black);
            expCheckbox.setLabel("Exponential");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 5);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(expCheckbox, gridBagConstraints);
            
            /* read in non-input eigth parameter line */
            input = in.readLine();
            
            /* read in non-input ninth parameter line */
            input = in.readLine();
            
            /* read in non-input tenth parameter line */
            input = in.readLine();
            
            /* read in eleventh parameter line */
            input = in.readLine();

            // The eleventh parameter line is read, but its values are not used. Correlation
            // lengths start at three grid spacings per axis, so spacing 10 gives 30.0, and z gets
            // 0 because Dz is 0.
            hlamda = new double[3];
            hlamda[0] = 3.0*delta[0];
            hlamda[1] = 3.0*delta[1];
            hlamda[2] = 3.0*delta[2];
            String[] shlamda = {"","","" };
            shlamda[0] = Double.toString(hlamda[0]);
            shlamda[1] = Double.toString(hlamda[1]);
            shlamda[2] = Double.toString(hlamda[2]);
            
            hlamdaFieldLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
            hlamdaFieldLabel.setName("label113");
            hlamdaFieldLabel.setBackground(new java.awt.Color(204, 204, 204));
            hlamdaFieldLabel.setForeground(java.awt.Color.black);
            hlamdaFieldLabel.setText("Correlation Lengths");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 5);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(hlamdaFieldLabel, gridBagConstraints);
            
            hlamdaxLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            hlamdaxLabel.setName("label114");
            hlamdaxLabel.setBackground(new java.awt.Color(204, 204, 204));
            hlamdaxLabel.setForeground(java.awt.Color.black);
            hlamdaxLabel.setText("Lambda_x");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(hlamdaxLabel, gridBagConstraints);
            
            hlamdaxField.setBackground(java.awt.Color.white);
            hlamdaxField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            hlamdaxField.setColumns(6);
            hlamdaxField.setForeground(java.awt.Color.black);
            hlamdaxField.setText(shlamda[0]);
            // Lambda fields are the only editable inputs that drive nfull, so each edit that
            // leaves parseable text resizes the full field shown beside it.
            hlamdaxField.addTextListener(new java.awt.event.TextListener() {
                public void textValueChanged(java.awt.event.TextEvent evt) {
                    hlamdaxTextChangedListener(evt);
                }
            });
            
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(hlamdaxField, gridBagConstraints);
            
            hlamdayLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            hlamdayLabel.setName("label115");
            hlamdayLabel.setBackground(new java.awt.Color(204, 204, 204));
            hlamdayLabel.setForeground(java.awt.Color.black);
            hlamdayLabel.setText("Lambda_y");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(hlamdayLabel, gridBagConstraints);
            
            hlamdayField.setBackground(java.awt.Color.white);
            hlamdayField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            hlamdayField.setColumns(6);
            hlamdayField.setForeground(java.awt.Color.black);
            hlamdayField.setText(shlamda[1]);
            hlamdayField.addTextListener(new java.awt.event.TextListener() {
                public void textValueChanged(java.awt.event.TextEvent evt) {
                    hlamdayTextChangedListener(evt);
                }
            });
            
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(hlamdayField, gridBagConstraints);
            
            hlamdazLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            hlamdazLabel.setName("label116");
            hlamdazLabel.setBackground(new java.awt.Color(204, 204, 204));
            hlamdazLabel.setForeground(java.awt.Color.black);
            hlamdazLabel.setText("Lambda_z");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(hlamdazLabel, gridBagConstraints);
            
            hlamdazField.setBackground(java.awt.Color.white);
            hlamdazField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            hlamdazField.setColumns(6);
            hlamdazField.setForeground(java.awt.Color.black);
            hlamdazField.setText(shlamda[2]);
            hlamdazField.addTextListener(new java.awt.event.TextListener() {
                public void textValueChanged(java.awt.event.TextEvent evt) {
                    hlamdazTextChangedListener(evt);
                }
            });
            
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(hlamdazField, gridBagConstraints);

            otherInputLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
            otherInputLabel.setName("label121");
            otherInputLabel.setBackground(new java.awt.Color(204, 204, 204));
            otherInputLabel.setForeground(java.awt.Color.black);
            otherInputLabel.setText("Other Input Data");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 5);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(otherInputLabel, gridBagConstraints);
            
            otherInputCheckbox.setBackground(new java.awt.Color(204, 204, 204));
            otherInputCheckbox.setName("checkbox22");
            otherInputCheckbox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            otherInputCheckbox.setForeground(java.awt.Color.black);
            otherInputCheckbox.setLabel("User Input");
            // Toggles whether the seed and nfull fields can be typed into; see
            // stateChangedListener.
            otherInputCheckbox.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    stateChangedListener(evt);
                }
            });

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 5);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(otherInputCheckbox, gridBagConstraints);
            
            rseedLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            rseedLabel.setName("label17");
            rseedLabel.setBackground(new java.awt.Color(204, 204, 204));
            rseedLabel.setForeground(java.awt.Color.black);
            rseedLabel.setText("Random Seed");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(rseedLabel, gridBagConstraints);
            
            rseedField.setBackground(java.awt.Color.gray);
            rseedField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            rseedField.setColumns(6);
            rseedField.setForeground(java.awt.Color.black);
            // The seed text is copied straight from the file and parsed as an int only on compute.
            rseedField.setText(rseed);
            rseedField.setEditable(false);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(rseedField, gridBagConstraints);
            
            // full field size: next power of two covering the truncated field plus correlation padding
            nfull = new int[3];
            // With Nx 100, Dx 10 and Lambda_x 30, the padded length is 100 + 4·30/10 = 112.
            // log2(112) ≈ 6.81 rounds up to 7, giving nfull_x = 2^7 = 128. A zero spacing uses the
            // node count alone and so avoids dividing by zero.
            if ( delta[0] != 0.0 ) {
                nfull[0] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[0]+4.0*hlamda[0]/delta[0])/Math.log(2)));
            } else {
                nfull[0] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[0])/Math.log(2)));
            }

            if ( delta[1] != 0.0 ) {
                nfull[1] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[1]+4.0*hlamda[1]/delta[1])/Math.log(2)));
            } else {
                nfull[1] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[1])/Math.log(2)));
            }
            
            // In z, the 2D values Nz 1 and Dz 0 take the second branch: log2(1) = 0, so nfull_z =
            // 2^0 = 1.
            if ( delta[2] != 0.0 ) {
                nfull[2] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[2]+4.0*hlamda[2]/delta[2])/Math.log(2)));
            } else {
                nfull[2] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[2])/Math.log(2)));
            }
            
            nfullxLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            nfullxLabel.setName("label18");
            nfullxLabel.setBackground(new java.awt.Color(204, 204, 204));
            nfullxLabel.setForeground(java.awt.Color.black);
            nfullxLabel.setText("nfull_x");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(nfullxLabel, gridBagConstraints);
            
            nfullxField.setBackground(java.awt.Color.gray);
            nfullxField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            nfullxField.setColumns(6);
            nfullxField.setForeground(java.awt.Color.black);
            // The nfull fields show the derived sizes. With User Input checked they become
            // editable, and compute sends whatever they then hold, so a typed value stands until a
            // listener rewrites that field.
            nfullxField.setText(Integer.toString(nfull[0]));
            nfullxField.setEditable(false);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(nfullxField, gridBagConstraints);
            
            nfullyLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            nfullyLabel.setName("label19");
            nfullyLabel.setBackground(new java.awt.Color(204, 204, 204));
            nfullyLabel.setForeground(java.awt.Color.black);
            nfullyLabel.setText("nfull_y");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(nfullyLabel, gridBagConstraints);
            
            nfullyField.setBackground(java.awt.Color.gray);
            nfullyField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            nfullyField.setColumns(6);
            nfullyField.setForeground(java.awt.Color.black);
            nfullyField.setText(Integer.toString(nfull[1]));
            nfullyField.setEditable(false);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(nfullyField, gridBagConstraints);
            
            nfullzLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            nfullzLabel.setName("label20");
            nfullzLabel.setBackground(new java.awt.Color(204, 204, 204));
            nfullzLabel.setForeground(java.awt.Color.black);
            nfullzLabel.setText("nfull_z");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(nfullzLabel, gridBagConstraints);
            
            nfullzField.setBackground(java.awt.Color.gray);
            nfullzField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            nfullzField.setColumns(6);
            nfullzField.setForeground(java.awt.Color.black);
            nfullzField.setText(Integer.toString(nfull[2]));
            nfullzField.setEditable(false);
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(nfullzField, gridBagConstraints);
            
            
            computeButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            computeButton.setLabel("Compute Log K Field");
            computeButton.setBackground(java.awt.Color.lightGray);
            computeButton.setForeground(java.awt.Color.black);
            // The button passes a real event, which is what makes computeButtonPressed also update
            // the view and frame. The calls from init and updatePara pass null.
            computeButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    computeButtonPressed(evt);
                }
            });

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
            gridBagConstraints.weighty = 1.0;
            panel1.add(computeButton, gridBagConstraints);
            
            outputLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
            outputLabel.setName("label122");
            outputLabel.setBackground(new java.awt.Color(204, 204, 204));
            outputLabel.setForeground(java.awt.Color.black);
            outputLabel.setText("Output Statistic");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 5);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(outputLabel, gridBagConstraints);
            
            outputMeanLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            outputMeanLabel.setName("label123");
            outputMeanLabel.setBackground(new java.awt.Color(204, 204, 204));
            outputMeanLabel.setForeground(java.awt.Color.black);
            outputMeanLabel.setText("Mean");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(outputMeanLabel, gridBagConstraints);
            
            outputMeanValueLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            outputMeanValueLabel.setName("label124");
            outputMeanValueLabel.setBackground(new java.awt.Color(204, 204, 204));
            outputMeanValueLabel.setForeground(java.awt.Color.blue);
            // The value labels start as a single space, are blanked again at the start of each
            // compute, and are filled with four-digit values only on success.
            outputMeanValueLabel.setText(" ");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(outputMeanValueLabel, gridBagConstraints);
            
            outputVarLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            outputVarLabel.setName("label125");
            outputVarLabel.setBackground(new java.awt.Color(204, 204, 204));
            outputVarLabel.setForeground(java.awt.Color.black);
            outputVarLabel.setText("Variance");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(outputVarLabel, gridBagConstraints);
            
            outputVarValueLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            outputVarValueLabel.setName("label126");
            outputVarValueLabel.setBackground(new java.awt.Color(204, 204, 204));
            outputVarValueLabel.setForeground(java.awt.Color.blue);
            outputVarValueLabel.setText(" ");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(outputVarValueLabel, gridBagConstraints);
            
            outputSdevLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            outputSdevLabel.setName("label127");
            outputSdevLabel.setBackground(new java.awt.Color(204, 204, 204));
            outputSdevLabel.setForeground(java.awt.Color.black);
            outputSdevLabel.setText("Stnd Dev");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weighty = 1.0;
            panel1.add(outputSdevLabel, gridBagConstraints);

            outputSdevValueLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
            outputSdevValueLabel.setName("label128");
            outputSdevValueLabel.setBackground(new java.awt.Color(204, 204, 204));
            outputSdevValueLabel.setForeground(java.awt.Color.blue);
            outputSdevValueLabel.setText(" ");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
            gridBagConstraints.weighty = 1.0;
            panel1.add(outputSdevValueLabel, gridBagConstraints);
            
            
            
            // Created as an Fgen92HyperlinkLabel; initTutorialHyperlinks later wires up its mouse
            // handling and normal font.
            modelTutorialLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
            modelTutorialLabel.setName("label75");
            modelTutorialLabel.setBackground(new java.awt.Color(204, 204, 204));
            modelTutorialLabel.setForeground(java.awt.Color.blue);
            modelTutorialLabel.setText("Solution Tutorial");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 5);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
            panel1.add(modelTutorialLabel, gridBagConstraints);
        
            // close the input file
            in.close();            
        } catch (IOException e) {
            // A read failure or a number that does not parse while the form is built prints the
            // message and ends the process via System.exit(0).
            System.out.println(e.getMessage());
            System.exit(0);
        } catch (NumberFormatException e) {
            System.out.println(e.getMessage());
            System.exit(0);
        }
        
        add(panel1, java.awt.BorderLayout.WEST);

        add(canvas2, java.awt.BorderLayout.SOUTH);

        // The east column stacks five sub-panels in one GridBag column: the live field readout,
        // the color scheme, the cross-section controls, the slider readout and the output buttons.
        eastPanel.setLayout(new java.awt.GridBagLayout());

        eastPanel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        eastPanel.setBackground(new java.awt.Color(204, 204, 204));
        eastPanel.setForeground(java.awt.Color.black);
        dataPanel.setLayout(new java.awt.GridBagLayout());

        dataPanel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        dataPanel.setBackground(new java.awt.Color(204, 204, 204));
        dataPanel.setForeground(java.awt.Color.black);
        fieldDataLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        fieldDataLabel.setName("label35");
        fieldDataLabel.setBackground(new java.awt.Color(204, 204, 204));
        fieldDataLabel.setForeground(java.awt.Color.black);
        fieldDataLabel.setText("Log K Field Data");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        dataPanel.add(fieldDataLabel, gridBagConstraints);
        
        positionLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        positionLabel.setName("label36");
        positionLabel.setBackground(new java.awt.Color(204, 204, 204));
        positionLabel.setForeground(java.awt.Color.black);
        positionLabel.setText("(x,y) =");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        dataPanel.add(positionLabel, gridBagConstraints);
        
        // Placeholder texts that mouseMovedFgen92Canvas replaces with the values under the pointer
        // and restores when the pointer leaves the drawn field.
        cLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        cLabel.setName("label32");
        cLabel.setBackground(new java.awt.Color(204, 204, 204));
        cLabel.setForeground(java.awt.Color.black);
        cLabel.setText("Log K = ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        dataPanel.add(cLabel, gridBagConstraints);
        
        kLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        kLabel.setName("label32");
        kLabel.setBackground(new java.awt.Color(204, 204, 204));
        kLabel.setForeground(java.awt.Color.black);
        kLabel.setText("K = ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        dataPanel.add(kLabel, gridBagConstraints);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        eastPanel.add(dataPanel, gridBagConstraints);
        
        colorSelectionPanel.setLayout(new java.awt.GridBagLayout());
        
        colorSelectionPanel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        colorSelectionPanel.setBackground(new java.awt.Color(204, 204, 204));
        colorSelectionPanel.setForeground(java.awt.Color.black);
        colorSelectionLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        colorSelectionLabel.setName("label34");
        colorSelectionLabel.setBackground(new java.awt.Color(204, 204, 204));
        colorSelectionLabel.setForeground(java.awt.Color.black);
        colorSelectionLabel.setText("Color Scheme");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        colorSelectionPanel.add(colorSelectionLabel, gridBagConstraints);
        
        smoothShading.setBackground(new java.awt.Color(204, 204, 204));
        smoothShading.setName("");
        smoothShading.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        smoothShading.setForeground(java.awt.Color.black);
        smoothShading.setLabel("Smooth Shading");
        // All four shading checkboxes share changeColorScheme, which reads which box is on instead
        // of the event's item.
        smoothShading.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                changeColorScheme(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        colorSelectionPanel.add(smoothShading, gridBagConstraints);
        
        div5PercentShading.setBackground(new java.awt.Color(204, 204, 204));
        div5PercentShading.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        div5PercentShading.setForeground(java.awt.Color.black);
        div5PercentShading.setLabel("Contour by 5% Steps");
        div5PercentShading.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                changeColorScheme(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        colorSelectionPanel.add(div5PercentShading, gridBagConstraints);
        
        div10PercentShading.setBackground(new java.awt.Color(204, 204, 204));
        div10PercentShading.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        div10PercentShading.setForeground(java.awt.Color.black);
        div10PercentShading.setLabel("Contour by 10% Steps");
        div10PercentShading.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                changeColorScheme(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        colorSelectionPanel.add(div10PercentShading, gridBagConstraints);
        
        paletteShading.setBackground(new java.awt.Color(204, 204, 204));
        paletteShading.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        paletteShading.setForeground(java.awt.Color.black);
        paletteShading.setLabel("Custom No. of Contours");
        paletteShading.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                changeColorScheme(evt);
            }
        });

        // Palette Shading sits in column 0 without gridwidth 2, so the color-count field can share
        // its row in column 1.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        colorSelectionPanel.add(paletteShading, gridBagConstraints);
        
        numColorsField.setBackground(java.awt.Color.white);
        numColorsField.setName("textfield13");
        numColorsField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        numColorsField.setColumns(4);
        numColorsField.setForeground(java.awt.Color.black);
        numColorsField.setText("25");
        // The count is applied when the field loses focus, not on each keystroke, and only while
        // Palette Shading is selected.
        numColorsField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                numColorsFocusLostListener(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        colorSelectionPanel.add(numColorsField, gridBagConstraints);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        eastPanel.add(colorSelectionPanel, gridBagConstraints);
        
        crossSectionPanel.setLayout(new java.awt.GridBagLayout());
        
        crossSectionPanel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        crossSectionPanel.setBackground(new java.awt.Color(204, 204, 204));
        crossSectionPanel.setForeground(java.awt.Color.black);
        crossSectionLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        crossSectionLabel.setName("labe2l7");
        crossSectionLabel.setBackground(new java.awt.Color(204, 204, 204));
        crossSectionLabel.setForeground(java.awt.Color.black);
        crossSectionLabel.setText("Cross Sections");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        crossSectionPanel.add(crossSectionLabel, gridBagConstraints);
        
        horizCSCheckbox.setBackground(new java.awt.Color(204, 204, 204));
        horizCSCheckbox.setName("checkbox16");
        horizCSCheckbox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        horizCSCheckbox.setForeground(java.awt.Color.black);
        horizCSCheckbox.setLabel("Horizontal Cross Section");
        // The two cross-section checkboxes are not in a CheckboxGroup. Their listeners clear the
        // other box so at most one is on, and both may be off, in which case clicks on the field
        // plot draw no section.
        horizCSCheckbox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                horizCrossSectionListener(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        crossSectionPanel.add(horizCSCheckbox, gridBagConstraints);
        
        vertCSCheckbox.setBackground(new java.awt.Color(204, 204, 204));
        vertCSCheckbox.setName("checkbox17");
        vertCSCheckbox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        vertCSCheckbox.setForeground(java.awt.Color.black);
        vertCSCheckbox.setLabel("Vertical Cross Section");
        vertCSCheckbox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                vertCrossSectionListener(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        crossSectionPanel.add(vertCSCheckbox, gridBagConstraints);
        
        clearCrossSectionsButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        clearCrossSectionsButton.setLabel("Clear Cross Section Plots");
        clearCrossSectionsButton.setBackground(java.awt.Color.lightGray);
        clearCrossSectionsButton.setForeground(java.awt.Color.black);
        // Clears the section plot, the slider readout and every data window opened from it.
        clearCrossSectionsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearCrossSectionsListener(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.weightx = 1.0;
        crossSectionPanel.add(clearCrossSectionsButton, gridBagConstraints);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        eastPanel.add(crossSectionPanel, gridBagConstraints);
        
        sliderDataPanel.setLayout(new java.awt.GridBagLayout());
        
        sliderDataPanel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        sliderDataPanel.setName("panel13");
        sliderDataPanel.setBackground(new java.awt.Color(204, 204, 204));
        sliderDataPanel.setForeground(java.awt.Color.black);
        sliderDataLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        sliderDataLabel.setName("label248");
        sliderDataLabel.setBackground(new java.awt.Color(204, 204, 204));
        sliderDataLabel.setForeground(java.awt.Color.black);
        sliderDataLabel.setText("Slider Data Display");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        sliderDataPanel.add(sliderDataLabel, gridBagConstraints);
        
        // GridLayout(6, 2) fills row by row: the header pair first, then the five position and log
        // K pairs in the order they are added below.
        sliderDataDisplayPanel.setLayout(new java.awt.GridLayout(6, 2));
        
        sliderDataDisplayPanel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        sliderDataDisplayPanel.setBackground(new java.awt.Color(204, 204, 204));
        sliderDataDisplayPanel.setForeground(java.awt.Color.black);
        sliderPositionLabel.setName("label248");
        sliderPositionLabel.setBackground(new java.awt.Color(204, 204, 204));
        sliderPositionLabel.setForeground(java.awt.Color.black);
        sliderPositionLabel.setText("Position (x,y)");
        sliderDataDisplayPanel.add(sliderPositionLabel);
        
        sliderLogKLabel.setName("label248");
        sliderLogKLabel.setBackground(new java.awt.Color(204, 204, 204));
        sliderLogKLabel.setForeground(java.awt.Color.black);
        sliderLogKLabel.setText("Log K");
        sliderDataDisplayPanel.add(sliderLogKLabel);
        
        pos1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        pos1Label.setName("label247");
        pos1Label.setForeground(java.awt.Color.blue);
        pos1Label.setText(" ");
        sliderDataDisplayPanel.add(pos1Label);
        
        logK1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        logK1Label.setName("label247");
        logK1Label.setBackground(new java.awt.Color(204, 204, 204));
        logK1Label.setForeground(java.awt.Color.blue);
        logK1Label.setText(" ");
        sliderDataDisplayPanel.add(logK1Label);
        
        pos2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        pos2Label.setName("label47");
        pos2Label.setBackground(new java.awt.Color(204, 204, 204));
        pos2Label.setForeground(java.awt.Color.red);
        pos2Label.setText(" ");
        sliderDataDisplayPanel.add(pos2Label);
        
        logK2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        logK2Label.setName("label47");
        logK2Label.setBackground(new java.awt.Color(204, 204, 204));
        logK2Label.setForeground(java.awt.Color.red);
        logK2Label.setText(" ");
        sliderDataDisplayPanel.add(logK2Label);
        
        pos3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        pos3Label.setName("label47");
        pos3Label.setBackground(new java.awt.Color(204, 204, 204));
        pos3Label.setForeground(new java.awt.Color(153, 0, 153));
        pos3Label.setText(" ");
        sliderDataDisplayPanel.add(pos3Label);
        
        logK3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        logK3Label.setName("label47");
        logK3Label.setBackground(new java.awt.Color(204, 204, 204));
        logK3Label.setForeground(new java.awt.Color(153, 0, 153));
        logK3Label.setText(" ");
        sliderDataDisplayPanel.add(logK3Label);
        
        pos4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        pos4Label.setName("label47");
        pos4Label.setBackground(new java.awt.Color(204, 204, 204));
        pos4Label.setForeground(new java.awt.Color(0, 102, 0));
        pos4Label.setText(" ");
        sliderDataDisplayPanel.add(pos4Label);
        
        logK4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        logK4Label.setName("label47");
        logK4Label.setBackground(new java.awt.Color(204, 204, 204));
        logK4Label.setForeground(new java.awt.Color(0, 102, 0));
        logK4Label.setText(" ");
        sliderDataDisplayPanel.add(logK4Label);
        
        pos5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        pos5Label.setName("label47");
        pos5Label.setBackground(new java.awt.Color(204, 204, 204));
        pos5Label.setForeground(new java.awt.Color(153, 153, 0));
        pos5Label.setText(" ");
        sliderDataDisplayPanel.add(pos5Label);
        
        logK5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        logK5Label.setName("label47");
        logK5Label.setBackground(new java.awt.Color(204, 204, 204));
        logK5Label.setForeground(new java.awt.Color(153, 153, 0));
        logK5Label.setText(" ");
        sliderDataDisplayPanel.add(logK5Label);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        sliderDataPanel.add(sliderDataDisplayPanel, gridBagConstraints);
        
        showDataButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        showDataButton.setLabel("Display Cross Section Data");
        showDataButton.setBackground(java.awt.Color.lightGray);
        showDataButton.setForeground(java.awt.Color.black);
        // Opens one data window for each data set held by the cross-section canvas.
        showDataButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showDataListener(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        sliderDataPanel.add(showDataButton, gridBagConstraints);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        eastPanel.add(sliderDataPanel, gridBagConstraints);
        
        outputsPanel.setLayout(new java.awt.GridBagLayout());
        
        outputsPanel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        outputsPanel.setName("panel19");
        outputsPanel.setBackground(new java.awt.Color(204, 204, 204));
        outputsPanel.setForeground(java.awt.Color.black);
        outputsLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        outputsLabel.setName("label348");
        outputsLabel.setBackground(new java.awt.Color(204, 204, 204));
        outputsLabel.setForeground(java.awt.Color.black);
        outputsLabel.setText("Outputs Display");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        outputsPanel.add(outputsLabel, gridBagConstraints);
        
        showAdditOutputButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        showAdditOutputButton.setLabel("Display Additional Output stats");
        showAdditOutputButton.setBackground(java.awt.Color.lightGray);
        showAdditOutputButton.setForeground(java.awt.Color.black);
        // This button and the two below it each open their window only after a successful compute,
        // when fgen92.status is 0.
        showAdditOutputButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showAdditOutput(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        outputsPanel.add(showAdditOutputButton, gridBagConstraints);
        
        plotAutoCovarianceButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        plotAutoCovarianceButton.setLabel("Plot Auto Covariance");
        plotAutoCovarianceButton.setBackground(java.awt.Color.lightGray);
        plotAutoCovarianceButton.setForeground(java.awt.Color.black);
        plotAutoCovarianceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                plotAutoCovariance(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        outputsPanel.add(plotAutoCovarianceButton, gridBagConstraints);
        
        showLogkOutputButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        showLogkOutputButton.setLabel("Display Logk Output");
        showLogkOutputButton.setBackground(java.awt.Color.lightGray);
        showLogkOutputButton.setForeground(java.awt.Color.black);
        showLogkOutputButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showInfoFrame(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        outputsPanel.add(showLogkOutputButton, gridBagConstraints);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        eastPanel.add(outputsPanel, gridBagConstraints);
        
        add(eastPanel, java.awt.BorderLayout.EAST);
        
        panel2.setLayout(new java.awt.GridBagLayout());
        
        panel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        panel2.setBackground(new java.awt.Color(204, 204, 204));
        panel2.setForeground(java.awt.Color.black);
        logKPlotLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        logKPlotLabel.setName("label89");
        logKPlotLabel.setBackground(new java.awt.Color(204, 204, 204));
        logKPlotLabel.setForeground(java.awt.Color.black);
        logKPlotLabel.setText("Log K Field Plot");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        panel2.add(logKPlotLabel, gridBagConstraints);
        
        // Field-plot mouse handlers: a press plots a cross section, movement updates the readout
        // and slider, and entering or leaving sets the cursor and clears the readouts.
        canvas1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                mousePressedFgen92Canvas(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                mouseExitFgen92Canvas(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mouseEnterFgen92Canvas(evt);
            }
        });

        canvas1.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                mouseMovedFgen92Canvas(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        panel2.add(canvas1, gridBagConstraints);
        
        spacerLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        spacerLabel.setName("label90");
        spacerLabel.setBackground(new java.awt.Color(204, 204, 204));
        spacerLabel.setForeground(java.awt.Color.black);
        spacerLabel.setText(" ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        panel2.add(spacerLabel, gridBagConstraints);
        
        crossSectionPlotLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        crossSectionPlotLabel.setName("label88");
        crossSectionPlotLabel.setBackground(new java.awt.Color(204, 204, 204));
        crossSectionPlotLabel.setForeground(java.awt.Color.black);
        crossSectionPlotLabel.setText("Cross Section Plots");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        panel2.add(crossSectionPlotLabel, gridBagConstraints);
        
        // The cross-section plot has no press handler. Moving across it drives the slider readout,
        // and leaving it resets the readout to each section's fixed coordinate.
        canvas3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                mouseExitCrossSection(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mouseEnterCrossSection(evt);
            }
        });

        canvas3.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                mouseMovedCrossSection(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        // Only the cross-section canvas gets vertical weight, so extra height in the center area
        // goes to it rather than to the field plot.
        panel2.add(canvas3, gridBagConstraints);
        
        add(panel2, java.awt.BorderLayout.CENTER);
        
    }
    
    /**
     * Unlocks the seed and nfull fields while User Input is checked and locks them again
     * otherwise, with white and gray backgrounds marking the two states. Unchecking keeps any
     * typed nfull text; the next change to a dimension, spacing or lambda field rewrites the
     * matching nfull field.
     */
    private void stateChangedListener(java.awt.event.ItemEvent evt) {
        if ( otherInputCheckbox.getState() == true ) {
            rseedField.setEditable(true);
            nfullxField.setEditable(true);
            nfullyField.setEditable(true);
            nfullzField.setEditable(true);
            
            rseedField.setBackground(java.awt.Color.white);
            nfullxField.setBackground(java.awt.Color.white);
            nfullyField.setBackground(java.awt.Color.white);
            nfullzField.setBackground(java.awt.Color.white);

        }
        else {
            rseedField.setEditable(false);
            nfullxField.setEditable(false);
            nfullyField.setEditable(false);
            nfullzField.setEditable(false);
            
            rseedField.setBackground(java.awt.Color.gray);
            nfullxField.setBackground(java.awt.Color.gray);
            nfullyField.setBackground(java.awt.Color.gray);
            nfullzField.setBackground(java.awt.Color.gray);
        }
    }
    
    /**
     * Keeps nfull_x in step with the Nx field, using the padded power-of-two rule from
     * initComponents. Text that is not an integer, such as empty text, makes parseInt throw before
     * anything is stored, so ntrunc[0] and nfull_x keep their last values.
     */
    private void ntruncxTextChangedListener(java.awt.event.TextEvent evt) {
        ntrunc[0] = Integer.parseInt(ntruncxField.getText());
        if ( delta[0] != 0.0 ) {
            nfull[0] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[0]+4.0*hlamda[0]/delta[0])/Math.log(2)));
        } else {
            nfull[0] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[0])/Math.log(2)));
        }
        // Writing nfull_x is what matters for compute, which reads this field; the nfull array
        // itself is never passed to the model.
        nfullxField.setText(Integer.toString(nfull[0]));
    }
    
    private void ntruncyTextChangedListener(java.awt.event.TextEvent evt) {
        // Same rule for y: Ny 50 with Dy 10 and Lambda_y 30 gives 50 + 12 = 62, and log2(62) ≈
        // 5.95 rounds up to 6, so nfull_y is 64.
        ntrunc[1] = Integer.parseInt(ntruncyField.getText());
        if ( delta[1] != 0.0 ) {
            nfull[1] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[1]+4.0*hlamda[1]/delta[1])/Math.log(2)));
        } else {
            nfull[1] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[1])/Math.log(2)));
        }
        
        nfullyField.setText(Integer.toString(nfull[1]));
    }
    
    private void ntrunczTextChangedListener(java.awt.event.TextEvent evt) {
        // With the 2D values Dz is 0, so only Nz matters: Nz 5 gives log2(5) ≈ 2.32, rounded up to
        // 3, so nfull_z is 8.
        ntrunc[2] = Integer.parseInt(ntrunczField.getText());
        if ( delta[2] != 0.0 ) {
            nfull[2] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[2]+4.0*hlamda[2]/delta[2])/Math.log(2)));
        } else {
            nfull[2] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[2])/Math.log(2)));
        }
        
        nfullzField.setText(Integer.toString(nfull[2]));
    }
    
    private void deltaxTextChangedListener(java.awt.event.TextEvent evt) {
        // Changing the spacing rescales the padding: halving Dx from 10 to 5 with Lambda_x 30
        // doubles it from 12 to 24 nodes. A spacing of 0 switches to the unpadded branch.
        delta[0] = Double.valueOf(deltaxField.getText()).doubleValue();
        if ( delta[0] != 0.0 ) {
            nfull[0] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[0]+4.0*hlamda[0]/delta[0])/Math.log(2)));
        } else {
            nfull[0] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[0])/Math.log(2)));
        }
        
        nfullxField.setText(Integer.toString(nfull[0]));
    }
    
    private void deltayTextChangedListener(java.awt.event.TextEvent evt) {
        // Same as the x spacing listener, applied to Dy and nfull_y.
        delta[1] = Double.valueOf(deltayField.getText()).doubleValue();
        if ( delta[1] != 0.0 ) {
            nfull[1] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[1]+4.0*hlamda[1]/delta[1])/Math.log(2)));
        } else {
            nfull[1] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[1])/Math.log(2)));
        }
        
        nfullyField.setText(Integer.toString(nfull[1]));
    }
    
    private void deltazTextChangedListener(java.awt.event.TextEvent evt) {
        // Same rule for Dz; Dz 0 keeps nfull_z tied to Nz alone.
        delta[2] = Double.valueOf(deltazField.getText()).doubleValue();
        if ( delta[2] != 0.0 ) {
            nfull[2] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[2]+4.0*hlamda[2]/delta[2])/Math.log(2)));
        } else {
            nfull[2] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[2])/Math.log(2)));
        }
        
        nfullzField.setText(Integer.toString(nfull[2]));
    }
    
    private void hlamdaxTextChangedListener(java.awt.event.TextEvent evt) {
        // Lambda_x is editable, so each keystroke that leaves parseable text recomputes nfull_x.
        // With Nx 100 and Dx 10, Lambda_x 30 gives 112, rounded to 128, while 80 gives 132,
        // rounded to 256.
        hlamda[0] = Double.valueOf(hlamdaxField.getText()).doubleValue();
        if ( delta[0] != 0.0 ) {
            nfull[0] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[0]+4.0*hlamda[0]/delta[0])/Math.log(2)));
        } else {
            nfull[0] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[0])/Math.log(2)));
        }
        
        nfullxField.setText(Integer.toString(nfull[0]));
    }
    
    private void hlamdayTextChangedListener(java.awt.event.TextEvent evt) {
        // Same as the Lambda_x listener for the y axis; Lambda_y 30 with Dy 10 adds 12 nodes to
        // Ny.
        hlamda[1] = Double.valueOf(hlamdayField.getText()).doubleValue();
        if ( delta[1] != 0.0 ) {
            nfull[1] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[1]+4.0*hlamda[1]/delta[1])/Math.log(2)));
        } else {
            nfull[1] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[1])/Math.log(2)));
        }
        
        nfullyField.setText(Integer.toString(nfull[1]));
    }
    
    private void hlamdazTextChangedListener(java.awt.event.TextEvent evt) {
        // Same for z; with Dz 0 the lambda has no effect on nfull_z.
        hlamda[2] = Double.valueOf(hlamdazField.getText()).doubleValue();
        if ( delta[2] != 0.0 ) {
            nfull[2] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[2]+4.0*hlamda[2]/delta[2])/Math.log(2)));
        } else {
            nfull[2] = (int)Math.pow(2,Math.ceil(Math.log(ntrunc[2])/Math.log(2)));
        }
        
        nfullzField.setText(Integer.toString(nfull[2]));
    }
    
     /**
      * Opens a data window for each data set the cross-section canvas currently holds, passing the
      * canvas's unitSize, and records every window in popupList so clearCrossSectionsListener can
      * dispose of it. Pressing the button twice opens a second set of windows, and both sets are
      * recorded.
      */
     private void showDataListener(java.awt.event.ActionEvent evt) {
        java.util.Enumeration e = csCanvas.getDataSetEnumeration();
        while ( e.hasMoreElements() ) {
            Fgen92CrossSectionDataFrame popup = new Fgen92CrossSectionDataFrame(fgen92);
            popup.setCrossSectionData((Fgen92CrossSectionDataSet)(e.nextElement()));
            popup.initComponentsWithData(csCanvas.unitSize);
        
            popup.show();
        
            popupList.addElement(popup);
        }
    }
    
    /**
     * Opens the additional statistics window only when the last compute left fgen92.status at 0;
     * otherwise the press does nothing. These windows are not added to popupList.
     */
    private void showAdditOutput(java.awt.event.ActionEvent evt){
        if(fgen92.status == 0) {
            Fgen92AdditOutputDataFrame popup = new Fgen92AdditOutputDataFrame(fgen92);
            popup.initComponentsWithData();
            popup.show();
        }
        
    }
    /**
     * Opens the log K listing window at screen position (400, 400), again only after a successful
     * compute. Unlike the other two output windows, it gets no initComponentsWithData call.
     */
    private void showInfoFrame(java.awt.event.ActionEvent evt){
        if(fgen92.status == 0) {
            Fgen92InfoFrame popup = new Fgen92InfoFrame(fgen92);
            popup.setLocation(400,400);
            popup.show();
        
        }
    }
    
    /**
     * Opens the autocovariance plot window built from the current model, only after a successful
     * compute.
     */
    private void plotAutoCovariance(java.awt.event.ActionEvent evt){
        if(fgen92.status == 0) {
            Fgen92PlotFrame popup = new Fgen92PlotFrame(fgen92);
            popup.initComponentsWithData();
            popup.show();
        }
        
    }
    /**
     * Empties the section plot, blanks all five slider rows and disposes of every data window
     * opened by showDataListener. prevCrossSectionType is left as it is, so the next click of the
     * same type starts an empty plot without clearing again.
     */
    private void clearCrossSectionsListener(java.awt.event.ActionEvent evt) {
        csCanvas.clearCrossSectionPlots();
        csCanvas.repaint();

        pos1Label.setText(" ");
        logK1Label.setText(" ");
        pos2Label.setText(" ");
        logK2Label.setText(" ");
        pos3Label.setText(" ");
        logK3Label.setText(" ");
        pos4Label.setText(" ");
        logK4Label.setText(" ");
        pos5Label.setText(" ");
        logK5Label.setText(" ");
        // Lays the readout out again so that labels whose text changed take their new size.
        sliderDataDisplayPanel.validate();

        java.util.Enumeration e = popupList.elements();
        while ( e.hasMoreElements() ) {
            Object o = e.nextElement();
            // Only showDataListener adds to popupList, and it adds only
            // Fgen92CrossSectionDataFrame objects, so the cast holds.
            if ( o != null ) {
                Fgen92CrossSectionDataFrame csData = (Fgen92CrossSectionDataFrame)o;
                csData.dispose();
            }
        }
        // Emptied after disposal so a later clear does not dispose of the same windows a second
        // time.
        popupList.removeAllElements();
    }
    
    /**
     * Moves the slider to the pointer's x and shows, for each of the five sections, the point
     * under it and its log K, then mirrors those points as markers on the field plot. Positions
     * use nfSlider and values use nf, so a point at x 12.5, y 40 with log K -0.25 reads
     * "(12.5000,40.0000)" and "-0.25".
     */
    private void mouseMovedCrossSection(java.awt.event.MouseEvent evt) {
        if(fgen92.status == 0) {
            int x = evt.getX();
            csCanvas.updateSliderPosition(x);
            
            // Rows 0 to 2 hold x, y and value, and columns 0 to 4 hold the five sections.
            double csData[][] = csCanvas.getColoredData(x);
            // The stale flags come from the cross-section canvas, where compute marks every data
            // set stale after each new field. They travel with the data to the field plot's
            // markers.
            boolean[] status = csCanvas.getColoredStaleStatus();
            
            // -1000.0 marks a cross section without data
            if (csData[2][0] != -1000.0) {
                pos1Label.setText("("+nfSlider.format(csData[0][0])+","+nfSlider.format(csData[1][0])+")");
                logK1Label.setText(nf.format(csData[2][0]));
            } else {
                pos1Label.setText(" ");
                logK1Label.setText(" ");
            }
            if (csData[2][1] != -1000.0) {
                pos2Label.setText("("+nfSlider.format(csData[0][1])+","+nfSlider.format(csData[1][1])+")");
                logK2Label.setText(nf.format(csData[2][1]));
            } else {
                pos2Label.setText(" ");
                logK2Label.setText(" ");
            }
            if (csData[2][2] != -1000.0) {
                pos3Label.setText("("+nfSlider.format(csData[0][2])+","+nfSlider.format(csData[1][2])+")");
                logK3Label.setText(nf.format(csData[2][2]));
            } else {
                pos3Label.setText(" ");
                logK3Label.setText(" ");
            }
            if (csData[2][3] != -1000.0) {
                pos4Label.setText("("+nfSlider.format(csData[0][3])+","+nfSlider.format(csData[1][3])+")");
                logK4Label.setText(nf.format(csData[2][3]));
            } else {
                pos4Label.setText(" ");
                logK4Label.setText(" ");
            }
            if (csData[2][4] != -1000.0) {
                pos5Label.setText("("+nfSlider.format(csData[0][4])+","+nfSlider.format(csData[1][4])+")");
                logK5Label.setText(nf.format(csData[2][4]));
            } else {
                pos5Label.setText(" ");
                logK5Label.setText(" ");
            }
            
            // The field-plot markers are updated from the same five columns, so the readout rows
            // and the markers describe the same points.
            dCanvas.updateCrossSectionMarkers(csData,status);
            sliderDataDisplayPanel.validate();
        }
    }
    
    /**
     * Restores the default cursor, removes the markers and the slider, then shows each section by
     * its fixed coordinate only, with the log K column blanked.
     */
    private void mouseExitCrossSection(java.awt.event.MouseEvent evt) {
        if(fgen92.status == 0) {
            setCursor(java.awt.Cursor.getDefaultCursor());
            dCanvas.clearCrossSectionMarkers();
            csCanvas.removeSlider();
            
            // After the mouse leaves, each row keeps only its fixed coordinate. Vertical sections
            // show x, and any other type, including UNKNOWN, shows y.
            String labels[] = new String[5];
            // Column data at pixel 0 is read only for the fixed coordinates: a vertical section's
            // x, or a horizontal one's y, does not change along the section, and the -1000.0
            // marker still flags empty columns.
            double csData[][] = csCanvas.getColoredData(0);
            // modify label text if necessary
            if (Fgen92CrossSectionCanvas.CONSTANT_X == prevCrossSectionType) {
                // vertical cross section
                for(int i=0; i<5; i++) {
                    // A vertical section at x = 250 shows as "x = 250.0000".
                    if (csData[2][i] != -1000.0) {
                        labels[i] = "x = "+nfSlider.format(csData[0][i]);
                    } else {
                        labels[i] = " ";
                    }
                }
            } else {
                // horizontal cross section
                for(int i=0; i<5; i++) {
                    if (csData[2][i] != -1000.0) {
                        labels[i] = "y = "+nfSlider.format(csData[1][i]);
                    } else {
                        labels[i] = " ";
                    }
                }
            }
            
            pos1Label.setText(labels[0]);
            logK1Label.setText(" ");
            pos2Label.setText(labels[1]);
            logK2Label.setText(" ");
            pos3Label.setText(labels[2]);
            logK3Label.setText(" ");
            pos4Label.setText(labels[3]);
            logK4Label.setText(" ");
            pos5Label.setText(labels[4]);
            logK5Label.setText(" ");
            sliderDataDisplayPanel.validate();
        }
    }
    
    /**
     * Shows an east-west resize cursor, matching the slider's horizontal movement across this
     * plot.
     */
    private void mouseEnterCrossSection(java.awt.event.MouseEvent evt) {
        if(fgen92.status == 0) {
            setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.E_RESIZE_CURSOR));
        }
    }
    
    /**
     * Plots a cross section through the clicked point: a horizontal one at the clicked y when that
     * box is on, otherwise a vertical one at the clicked x when that box is on, and nothing when
     * neither is. Switching between the two types clears the earlier plots first, so the plot
     * never mixes horizontal and vertical sections.
     */
    private void mousePressedFgen92Canvas(java.awt.event.MouseEvent evt) {
        if(fgen92.status == 0) {
            int x,y;
            x = evt.getX();
            y = evt.getY();
            
            // Clicks to the right of or below the drawn field area are ignored; xUsedLen and
            // yUsedLen are the pixel extents the canvas actually uses.
            if ( (x > dCanvas.xUsedLen) || (y > dCanvas.yUsedLen) ) {
                return;
            }
            
            // Horizontal is checked first, but the checkbox listeners keep at most one box on.
            if (horizCSCheckbox.getState() == true) {
                if ( prevCrossSectionType != Fgen92CrossSectionCanvas.CONSTANT_Y ) {
                    csCanvas.clearCrossSectionPlots();
                }
                
                // Unit counts come from the model's NTRUNC, the dimensions of the last successful
                // compute, not from the form fields, which may have changed since.
                csCanvas.setUnitNum(fgen92.NTRUNC[0],fgen92.NTRUNC[1]);
                csCanvas.setXUsedLen(Fgen92CrossSectionCanvas.CONSTANT_Y);
                // Only the y of the click matters for a horizontal section; the field plot's x and
                // y limits go along so the section covers the same model range.
                csCanvas.plotCrossSection(fgen92.getParameters(),Fgen92CrossSectionCanvas.CONSTANT_Y,dCanvas.getYCoordFromPixelPos(y), dCanvas.getXLimits(),dCanvas.getYLimits());
                csCanvas.repaint();
                
                // Recorded after plotting, so the next click of the other type clears these
                // sections first.
                prevCrossSectionType = Fgen92CrossSectionCanvas.CONSTANT_Y;
            } else if (vertCSCheckbox.getState() == true) {
                if ( prevCrossSectionType != Fgen92CrossSectionCanvas.CONSTANT_X ) {
                    csCanvas.clearCrossSectionPlots();
                }
                
                csCanvas.setUnitNum(fgen92.NTRUNC[0],fgen92.NTRUNC[1]);
                csCanvas.setXUsedLen(Fgen92CrossSectionCanvas.CONSTANT_X);
                // Only the click's x matters here, converted to model units by the field canvas.
                csCanvas.plotCrossSection(fgen92.getParameters(),Fgen92CrossSectionCanvas.CONSTANT_X,dCanvas.getXCoordFromPixelPos(x), dCanvas.getXLimits(),dCanvas.getYLimits());
                csCanvas.repaint();
                
                prevCrossSectionType = Fgen92CrossSectionCanvas.CONSTANT_X;
            }
        }
    }
    
    /**
     * Applies a new palette size when the count field loses focus, but only in palette mode; in
     * any other mode the typed value waits until Palette Shading is selected, when
     * changeColorScheme reads it.
     */
    private void numColorsFocusLostListener(java.awt.event.FocusEvent evt) {
        if ( paletteShading.getState() == false ) {
            return;
        }
        
        // called if number color focus lost
        int newNumColors;
        try {
            newNumColors = Integer.valueOf(numColorsField.getText()).intValue();
        } catch(NumberFormatException n) {
            // Text such as "abc" or an empty field falls back to 50, which is written back so the
            // field shows the count in use.
            newNumColors = 50;
            numColorsField.setText("50");
            numColorsField.validate();
        }
        
        dCanvas.setColorScheme(Fgen92Canvas.SHADE_PALETTE, newNumColors);
        dCanvas.repaint();
    }
    
    /**
     * Keeps the two cross-section boxes mutually exclusive. setState on the other box fires no
     * ItemEvent, so horizCS is cleared here directly, and vertCS then copies this box's new state,
     * so unchecking leaves both flags false.
     */
    private void vertCrossSectionListener(java.awt.event.ItemEvent evt) {
        
        horizCSCheckbox.setState(false);
                                
        horizCS = false;
                
        if (vertCSCheckbox.getState() == true) {
            vertCS = true;
        } else {
            vertCS = false;
        }
    }
    
    /**
     * Mirror of vertCrossSectionListener with the roles swapped: the vertical box and flag are
     * cleared, and horizCS follows its own box.
     */
    private void horizCrossSectionListener(java.awt.event.ItemEvent evt) {
        vertCSCheckbox.setState(false);
        
        vertCS = false;
        if (horizCSCheckbox.getState() == true) {
            horizCS = true;
        } else {
            horizCS = false;
        }
    }
    
    /**
     * Derives the scheme from which group box is on, checked in the order smooth, 5%, 10%,
     * palette, and for palette reads the color count, using 50 if the text is not an integer. A
     * repeat of the same non-palette scheme returns early, while palette is always reapplied, so
     * selecting it again picks up a changed count. After storing and applying the scheme it
     * repaints the field and the view, but only when a field exists.
     */
    private void changeColorScheme(java.awt.event.ItemEvent evt) {
        
        
        int newColorScheme;
        
        int newNumColors=0;
        
        if ( smoothShading.getState() == true) {
            newColorScheme = Fgen92Canvas.SHADE_SMOOTH;
        } else if ( div5PercentShading.getState() == true) {
            newColorScheme = Fgen92Canvas.SHADE_5_PER;
        } else if ( div10PercentShading.getState() == true) {
            newColorScheme = Fgen92Canvas.SHADE_10_PER;
        } else {
            newColorScheme = Fgen92Canvas.SHADE_PALETTE;
            try {
                newNumColors = Integer.valueOf(numColorsField.getText()).intValue();
            } catch(NumberFormatException n) {
                newNumColors = 50;
                numColorsField.setText("50");
                numColorsField.validate();
            }
        }
        
        // Example: clicking Smooth Shading while it is already the scheme returns here, while
        // clicking Palette Shading twice applies the count both times.
        if (prevColorScheme==newColorScheme) {
            if (newColorScheme != Fgen92Canvas.SHADE_PALETTE) {
                return;
            }
        }
        
        /* store the new color scheme */
        prevColorScheme = newColorScheme;
        
        // set the new color scheme
        dCanvas.setColorScheme(newColorScheme,newNumColors);
        
        // update screen
        if(fgen92.status == 0) {
            // The view redraws its off-screen image as well, so it needs the view supplied to the
            // four-argument constructor.
            dCanvas.repaint();
            view.drawToMemoryImage();
            view.repaint();
        }
    }
    
    /**
     * Clears whichever slider is active, checking vertical first, and blanks the position, log K
     * and K readouts when the pointer leaves the field plot.
     */
    private void mouseExitFgen92Canvas(java.awt.event.MouseEvent evt) {
        if(fgen92.status == 0) {
            
            setCursor(java.awt.Cursor.getDefaultCursor());
            
            if (vertCS == true) {
                dCanvas.clearVertSlider();
            } else if (horizCS == true) {
                dCanvas.clearHorizSlider();
            }
            positionLabel.setText("(x,y) = ");
            cLabel.setText("Log K = ");
            kLabel.setText("K = ");
            dataPanel.validate();
        }
    }
    
    /**
     * Picks the cursor on entry from the box state: east-west for vertical sections, north-south
     * for horizontal, and crosshair for plain probing. Entering outside the drawn area leaves the
     * cursor as it was, and mouseMovedFgen92Canvas sets it on the next move.
     */
    private void mouseEnterFgen92Canvas(java.awt.event.MouseEvent evt) {
        int xPos,yPos;
        xPos = evt.getX();
        yPos = evt.getY();
        
        if (fgen92.status == 0) {
            if ( (xPos < dCanvas.xUsedLen) && (yPos < dCanvas.yUsedLen) ) {
                if (vertCSCheckbox.getState() == true) {
                    setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.E_RESIZE_CURSOR));
                } else if (horizCSCheckbox.getState() == true) {
                    setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.N_RESIZE_CURSOR));
                } else {
                    setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.CROSSHAIR_CURSOR));
                }
            }
        }
    }
    
    /**
     * Parses every form field into local arrays, runs the model and updates the display. All
     * parsing comes first, so one field that does not parse, such as an empty Variance, makes the
     * empty NumberFormatException handler end the call before any label or canvas changes. With a
     * null event, as from init and updatePara, the view and frame are left untouched.
     */
    private void computeButtonPressed(java.awt.event.ActionEvent evt) {
        try {
            // These locals hide the fields nfull, ntrunc, delta and hlamda, so the listeners'
            // arrays are neither read nor changed here; the model receives exactly what the fields
            // display.
            int[] nfull = new int[3];
            int[] ntrunc = new int[3];
            double[] delta = new double[3];
            double[] hlamda = new double[3];
            int rseed = Integer.parseInt(rseedField.getText());
            nfull[0] = Integer.parseInt(nfullxField.getText());
            nfull[1] = Integer.parseInt(nfullyField.getText());
            nfull[2] = Integer.parseInt(nfullzField.getText());

            ntrunc[0] = Integer.parseInt(ntruncxField.getText());
            ntrunc[1] = Integer.parseInt(ntruncyField.getText());
            ntrunc[2] = Integer.parseInt(ntrunczField.getText());
            int itype;

            // Gaussian maps to itype 1 and exponential to 2; the same "1" token in fgen92.gen
            // selects Gaussian at start-up.
            if ( gaussCheckbox.getState() == true ) {
                itype = 1;
            }
            else {
                itype = 2;
            }
            
            delta[0] = Double.valueOf(deltaxField.getText()).doubleValue();
            delta[1] = Double.valueOf(deltayField.getText()).doubleValue();
            delta[2] = Double.valueOf(deltazField.getText()).doubleValue();
            double mean = Double.valueOf(meanField.getText()).doubleValue();
            double var = Double.valueOf(varField.getText()).doubleValue();
            double nug = Double.valueOf(nugField.getText()).doubleValue();
            hlamda[0] = Double.valueOf(hlamdaxField.getText()).doubleValue();
            hlamda[1] = Double.valueOf(hlamdayField.getText()).doubleValue();
            hlamda[2] = Double.valueOf(hlamdazField.getText()).doubleValue();
            
            /* reset output mean variance and standard deviation */
            outputMeanValueLabel.setText(" ");
            // Blanked only once every field has parsed, so a failed parse leaves the previous
            // statistics showing.
            outputVarValueLabel.setText(" ");
            outputSdevValueLabel.setText(" ");
            
            /* Define bounds of graph */
            double x0,y0,x1,y1;
            // The model extent runs from the origin to Nx·Dx by Ny·Dy: 40 columns and 20 rows at
            // spacing 10 span 0 to 400 in x and 0 to 200 in y.
            x0 = 0;
            y0 = 0;
            x1 = ntrunc[0] * delta[0];
            y1 = ntrunc[1] * delta[1];

            /* Prepare Canvas for calculating log K field */
            dCanvas.setBoxNum(ntrunc[0],ntrunc[1]);

            // paintStatus tells the canvas what to draw: "progress" before the run, then "success"
            // or "error" after it.
            dCanvas.paintStatus = "progress";
            dCanvas.repaint();
            
            // Runs the model with the URL of fgen92.gen and the parsed inputs. A status of 0
            // afterwards is treated as success here, and every mouse handler tests the same value.
            fgen92.setPara_cal(inputFileUrl,rseed,nfull,ntrunc,delta,mean,var,nug,itype,hlamda);
            if ( fgen92.status == 0 ) {
                dCanvas.paintStatus = "success";
                dCanvas.setModelCoords(x0,y0,x1,y1);
                // setMinMax runs before csCanvas.setXYRanges below reads fgen92.min and
                // fgen92.max.
                fgen92.setMinMax();
                dCanvas.normalize();
                dCanvas.repaint();
                
                // HAVG, OHVAR and HSTD are shown with four fixed digits; a variance of 1 reads
                // 1.0000.
                outputMeanValueLabel.setText(nfSlider.format(fgen92.HAVG));
                outputVarValueLabel.setText(nfSlider.format(fgen92.OHVAR));
                outputSdevValueLabel.setText(nfSlider.format(fgen92.HSTD));

                // The section plot's horizontal range is the model's x extent, and its value range
                // is the field's minimum to maximum.
                csCanvas.setXYRanges(x0,x1, fgen92.min,fgen92.max);
                csCanvas.setUnitNum(ntrunc[0],ntrunc[1]);
                // Passes the last section type so the canvas sizes its horizontal axis for that
                // type, as mousePressedFgen92Canvas does on each click.
                csCanvas.setXUsedLen(prevCrossSectionType);
                // Existing sections are kept but marked stale, since they were cut from the
                // previous field; they are cleared outright only when the grid geometry changed.
                csCanvas.markAllDataSetsStale();
                // xyCoordHaveChanged also records this geometry, so it runs once per successful
                // compute to keep the next comparison right.
                if (xyCoordHaveChanged(ntrunc[0],ntrunc[1],delta[0],delta[1])) {
                    csCanvas.clearCrossSectionPlots();
                }
                csCanvas.repaint();
                
                /* update the view to display this new data */
                if ( (null!=evt) ) {
                    // Reached only from a button press. The view's active data view and the
                    // frame's active step are both set to 4, the view is cast to gfmTopoDriveView
                    // to refresh its data, and the head button is enabled and focused while flow
                    // and animation are disabled.
                    view.setActiveDataView(4);
                    ((gfmTopoDriveView)view).updateData();

                    view.drawToMemoryImage();
                    view.repaint();

                    frame.activeStep = 4;
                    frame.timeLabel.setText("");

                    frame.headButton.setEnabled( true );
                    frame.headButton.requestFocus();
                    frame.flowButton.setEnabled( false );
                    frame.animationButton.setEnabled( false );
                }
            } else {
                /* clear cross section plots and show the error state */
                csCanvas.clearCrossSectionPlots();
                // A failed run drops all sections and paints the canvas's error state; the output
                // labels stay blank from the reset above.
                csCanvas.repaint();
                dCanvas.paintStatus = "error";
                dCanvas.repaint();
            }
        }
        catch (NumberFormatException n) { }
        
    }
    
// helper method called when compute/recompute button is pressed
    private boolean xyCoordHaveChanged(int ntrunc0, int ntrunc1, double delta0, double delta1) {
        // Reports whether Nx, Ny, Dx or Dy differ from the previous call's values, then stores the
        // new ones, so each call compares against the last successful compute. Differences are
        // tested by subtraction: Nx 40 then 50 gives 10, a change, while equal values give 0. A
        // NaN spacing makes the difference NaN, which is not equal to 0.0, so it counts as a
        // change.
        boolean haveChanged=false;
        if ((ntrunc0-oldntrunc0) != 0) {
            haveChanged=true;
        } else if ((ntrunc1-oldntrunc1) != 0) {
            haveChanged=true;
        } else if ((delta0-olddelta0) != 0.0) {
            haveChanged=true;
        } else if ((delta1-olddelta1) != 0.0) {
            haveChanged=true;
        }
        
        // remember values calculated at current step
        oldntrunc0=ntrunc0;
        oldntrunc1=ntrunc1;
        olddelta0=delta0;
        olddelta1=delta1;
        
        return (haveChanged);
        
    }
    
    /**
     * Over the drawn field, sets the cursor for the current mode, moves the active slider and
     * shows the model coordinates, log K and K of the cell under the pointer. Over the rest of the
     * canvas it acts like mouseExitFgen92Canvas. Both branches need status 0, so moves do nothing
     * before a successful compute.
     */
    private void mouseMovedFgen92Canvas(java.awt.event.MouseEvent evt) {
        int xPos,yPos,xData,yData;
        double x,y; 
        
        xPos = evt.getX();
        yPos = evt.getY();
        
        if ((fgen92.status == 0) && (xPos < dCanvas.xUsedLen) && (yPos < dCanvas.yUsedLen) ) {
        
            // Integer cell indexes into HFLD; -1 from either blanks the readout instead of
            // indexing the field.
            xData = dCanvas.getXModelCoord(xPos);
            yData = dCanvas.getYModelCoord(yPos);

            // Continuous model coordinates for the position readout, separate from the integer
            // cell indexes above.
            x = dCanvas.getXCoordFromPixelPos(xPos);
            y = dCanvas.getYCoordFromPixelPos(yPos);
            
            if (vertCSCheckbox.getState() == true) {
                setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.E_RESIZE_CURSOR));
            } else if (horizCSCheckbox.getState() == true) {
                setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.N_RESIZE_CURSOR));
            } else {
                setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.CROSSHAIR_CURSOR));
            }
        
            // Only the slider matching the active flag moves; with both flags false the pointer
            // just probes values.
            if (vertCS == true) {
                dCanvas.updateVertSliderDisplay(xPos,yPos);
            } else if (horizCS == true) {
                dCanvas.updateHorizSliderDisplay(xPos,yPos);
            }
        
            if ((xData != -1) && (yData != -1)) {
                positionLabel.setText("(x,y) = ("+nf.format(x)+", "+nf.format(y)+")");
                positionLabel.validate();
                // The third index is fixed at 0, the single z layer of the 2D grid, whose Nz is 1.
                cLabel.setText("log K = "+nf.format(fgen92.HFLD[xData][yData][0]));
                // K is e raised to log K, so the stored values are natural logarithms: log K 0.5
                // shows K ≈ 1.6487. K is printed with String.valueOf rather than nf, so all its
                // digits appear.
                kLabel.setText("K = "+String.valueOf(Math.exp(fgen92.HFLD[xData][yData][0])));
                dataPanel.validate();
            } else {
                positionLabel.setText("(x,y) = ");
                positionLabel.validate();
                cLabel.setText("log K = ");
                kLabel.setText("K = ");
                dataPanel.validate();
            }
        } else if (fgen92.status == 0) {
            setCursor(java.awt.Cursor.getDefaultCursor());
            if (vertCS == true) {
                dCanvas.clearVertSlider();
            } else if (horizCS == true) {
                dCanvas.clearHorizSlider();
            }
            positionLabel.setText("(x,y) = ");
            cLabel.setText("Log K = ");
            kLabel.setText("K = ");
            dataPanel.validate();
        }
    }
}
