/*
 * Runs a step-by-step exercise on particle transport through a rectangular grid. The steps are
 * start (grid size and gradient), properties, head solution, flow paths or particles, and
 * animation, and activeStep is set to 3, 4, 6 or 7, and 8 along the way. Grid settings and user
 * choices live in pfDoc, which is the same object as the inherited doc. The mesh, flowModel,
 * streamFunction, flowPaths and particleCloud are shared with the superclass. onStart creates the
 * mesh before setUpFlowModel sizes its arrays from it, and solve turns the head solution's fluxes
 * into stream-function boundary values whose velocities drive flow paths and particles.
 */
package gfm.pflow;

import gfm.basic.gfmMessageBox;
import gfm.basic.gfmNodeValue;
import gfm.topodrive.gfmTopoDriveConstants;
import gfm.topodrive.gfmTopoDriveFrame;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Vector;

public class gfmParticleFlowFrame extends gfmTopoDriveFrame implements gfmTopoDriveConstants {
	/**
	 * Same object as the inherited doc, typed so the particle-flow settings can be reached.
	 */
	gfmParticleFlowDoc pfDoc;
	/**
	 * Same object as the inherited particleCloud, so superclass code animates this cloud.
	 */
	gfmPCloud pfCloud; 
	Applet applet;
	/**
	 * Stays null until the Fgen92 option is chosen in onProperties; onStart and
	 * disposeGUIResources dispose it when present.
	 */
	public Fgen92Frame fgen92Frame=null;

	/**
	 * The array length (5) is also the number of choices for random properties, and index 2
	 * (white) is the default property for every element.
	 */
	public final static Color[] PROPERTY_COLOR_PASTEL = {
		new Color(0.8f, 1f, 1f),
		new Color(0.8f, 1f, 0.8f),
		Color.white,
		new Color(1f, 1f, 0.8f),
		new Color(1f, 0.8f, 0.8f)
	};


	/**
	 * Swaps in the particle-flow document and cloud so inherited code works on them, and removes
	 * the water-table and mesh buttons this exercise does not use.
	 */
	public gfmParticleFlowFrame() {
		super();
		this.setTitle("Particle Transport in Steady-State Flow Field");
		modelButtonPanel.remove(waterTableButton);
		modelButtonPanel.remove(meshButton);
		pfDoc = new gfmParticleFlowDoc();
		this.doc = pfDoc;

		pfCloud = new gfmPCloud(this);
		particleCloud = pfCloud;
	}

	/**
	 * Same setup as the no-argument constructor, but keeps the applet for later creation of
	 * Fgen92Frame; it stays null when started from main.
	 */
	public gfmParticleFlowFrame(Applet applet) {
		super();
		this.setTitle("Particle Transport in Steady-State Flow Field");
		modelButtonPanel.remove(waterTableButton);
		modelButtonPanel.remove(meshButton);
		pfDoc = new gfmParticleFlowDoc();
		this.doc = pfDoc;

		pfCloud = new gfmPCloud(this);
		particleCloud = pfCloud;
		this.applet = applet;
	}

	protected void animate() {
		// The plot control buttons are disabled before the inherited animation and enabled again
		// once it returns.
		pfCloud.setPlotControlButtonsEnabled(false);
		super.animate();
		pfCloud.setPlotControlButtonsEnabled(true);
	}

	protected void disposeGUIResources() {
		// The plot windows and the Fgen92 window are released before the superclass cleanup.
		pfCloud.disposePlots();
		if (fgen92Frame != null)
			fgen92Frame.dispose();
		super.disposeGUIResources();
	}

	public double getEstimatedTraverseTimeInSec() {
		// Averages the x velocity over every velocity row and divides the domain length by it;
		// e.g. 20 columns of spacing 5 give 100, and a mean vx of 0.5 gives 200 s, with abs
		// keeping flow to the left positive.
		double[][] velocity = streamFunction.getVelocity();
		double vx = 0;
		for (int i = 0; i < velocity.length; i++)
			vx += velocity[i][0];
		vx /= velocity.length;

		return Math.abs(pfDoc.numColumn * pfDoc.gridSpacing / vx);
	}

	/**
	 * Colors the main view's Fgen92 cells as the Fgen92 window's chosen color scheme does.
	 */
	public Color getFgenColor(float normalizedLogK) {
		// Only valid once fgen92Frame has been created, because the colour comes from that
		// window's canvas.
		return fgen92Frame.fgen92applet.dCanvas.getColor(normalizedLogK);
	}

	public static void main(String args[]) {
		gfmParticleFlowFrame frame = new gfmParticleFlowFrame();
		// Standalone launch: the icon is read from a lib folder under the working directory.
		frame.inAnApplet = false;
		frame.showPrintButton();
		String fs = System.getProperty("file.separator");
  		Image appIcon = Toolkit.getDefaultToolkit().getImage("."+fs+"lib"+fs+"appicon.gif");
		frame.setIconImage(appIcon);
		frame.show();
	}

	protected void onAnimation() {
		if (view.isBusy() || isBusy) return;
		boolean doParticles = flowObject == particleCloud;
		gfmAnimationDlg dlg = new gfmAnimationDlg(this, doParticles);
		dlg.travelTimePerSimSec = pfDoc.travelTimePerSimSec;
		dlg.timeUnit = pfDoc.timeUnit;
		dlg.framesPerSec = pfDoc.framesPerSec;
		// Dispersion and plotting options only matter for particles, so they are exchanged with
		// the dialog only in particle mode.
		if (doParticles) {
			dlg.longitudinalDispersivity = pfDoc.longitudinalDispersivity;
			dlg.transverseDispersivity   = pfDoc.transverseDispersivity;
			dlg.showCenterOfMass         = pfDoc.showCenterOfMass;
			dlg.standardDeviations       = pfDoc.standardDeviations;
			dlg.plotSpatialVariance      = pfDoc.plotSpatialVariance;
			dlg.plotSpatialMean          = pfDoc.plotSpatialMean;
		}
		if (dlg.doModal()) {
			doc.travelTimePerSimSec = dlg.travelTimePerSimSec;
			doc.timeUnit = dlg.timeUnit;
			doc.framesPerSec = dlg.framesPerSec;
			// e.g. 10 time units per simulated second at 5 frames per second gives 2 units per
			// frame and 1000/5 = 200 ms per frame; 100 ms is used when framesPerSec is not
			// positive.
			travelTimePerFrame = doc.travelTimePerSimSec / doc.framesPerSec;
			doc.millisecPerFrame = doc.framesPerSec > 0 ? 1000/doc.framesPerSec : 100;
			// "days" gives 86400 s per unit; any other unit is counted as 365-day years (31536000
			// s).
			if (doc.timeUnit.equals("days"))
				conversionToSec = 86400;
			else
				conversionToSec = 31536000;
			if (doParticles) {
				pfDoc.longitudinalDispersivity = dlg.longitudinalDispersivity;
				pfDoc.transverseDispersivity = dlg.transverseDispersivity;
				pfDoc.showCenterOfMass = dlg.showCenterOfMass;
				pfDoc.standardDeviations = dlg.standardDeviations;
				pfDoc.plotSpatialVariance = dlg.plotSpatialVariance;
				pfDoc.plotSpatialMean = dlg.plotSpatialMean;
				// The particle step is in seconds, e.g. 2 days per frame gives 172800 s.
				pfCloud.setTimeStepInSeconds(travelTimePerFrame*conversionToSec);
			}

			// Restarts the clock at zero and switches to the animation view (step 8).
			flowObject.resetAnimation();
			travelTime = 0;
			travelTimeInSec = 0;
			
			activeStep = 8;
			view.setActiveDataView(activeStep);
			view.drawToMemoryImage();
			view.repaint();
			timeLabel.setText("Time = 0 " + doc.timeUnit);
		}
	}

	protected void onFlow() {
		if (view.isBusy() || isBusy) return;
		gfmFlowDlg dlg = new gfmFlowDlg(this);
		dlg.doFlowPath = doc.doFlowPath;
		dlg.trackDirection = doc.trackDirection;
		dlg.particleSpacing = doc.particleSpacing;
		dlg.keepPreviousParticles = pfDoc.keepPreviousParticles;

		if (dlg.doModal()) {
			pfCloud.hideVariancePlots();
			doc.doFlowPath = dlg.doFlowPath;
			// Old flow paths are cleared in both modes so stale lines are not redrawn.
			flowPaths.clear();
			if (doc.doFlowPath) {
				doc.trackDirection = dlg.trackDirection;
				flowObject = flowPaths;
				// Flow-path mode shows no particles, so the cloud is emptied and step 6 is shown.
				particleCloud.clear();
				activeStep = 6;
				view.setActiveDataView(activeStep);
			} else {
				doc.particleSpacing = dlg.particleSpacing;
				pfDoc.keepPreviousParticles = dlg.keepPreviousParticles;
				flowObject = particleCloud;
				// Keeping previous particles restarts the existing cloud; otherwise it starts
				// empty before step 7 is shown.
				if (dlg.keepPreviousParticles) {
					pfCloud.restartParticles();
				} else {
					particleCloud.clear();
				}
				activeStep = 7;
				view.setActiveDataView(activeStep);
			}
			view.drawToMemoryImage();
			view.repaint();
			// Animation is offered only when there is at least one path or particle to move.
			animationButton.setEnabled(flowObject.getCount() > 0);
			timeLabel.setText("");
		}
	}

	protected void onHead() {
		if (view.isBusy() || isBusy) return;
		super.onHead();
		// Variance plots stay open only while the animation step is still active.
		if (activeStep != 8)
			pfCloud.hideVariancePlots();
	}

	protected void onProperties() {
		if (view.isBusy() || isBusy) return;
		gfmPropertiesDlg dlg = new gfmPropertiesDlg(this);
	    dlg.hydrCond = doc.hydrCond;
	    dlg.porosity = doc.porosity;
		dlg.selectedPropertyIndex = doc.selectedPropertyIndex;
		dlg.randomize = pfDoc.randomize;
		dlg.fgen = pfDoc.fgen;
		dlg.none = pfDoc.none;
		int i;
		if (dlg.doModal()) {
			pfCloud.hideVariancePlots();
			doc.selectedPropertyIndex = dlg.selectedPropertyIndex;
			// The three flags are copied into pfDoc only inside whichever choice the dialog
			// reports as set.
			if(dlg.none==true) {
				pfDoc.randomize = dlg.randomize;
				pfDoc.fgen = dlg.fgen;
				pfDoc.none = dlg.none;
			}
			if(dlg.randomize==true) {
				System.out.println("randomize=true"); 			
				pfDoc.randomize = dlg.randomize;
				pfDoc.fgen = dlg.fgen;
				pfDoc.none = dlg.none;

			    int numElement = mesh.getNumberOfElements();
			    int[] propertyIndex = flowModel.getPropertyIndex();
				// both triangles of a grid cell get the same random property
				for (i = 0; i < numElement; i+=2) {
				    // Math.random()*5 truncates to an index from 0 to 4, one per pastel colour.
				    int rnd = (int)(Math.random()*(PROPERTY_COLOR_PASTEL.length));
				    propertyIndex[i] = rnd;
				    propertyIndex[i+1] = rnd;
				}
				pfDoc.lastChoice="randomize";
			}
		    if(dlg.fgen==true) {
				gfmInfoDlg infodlg = new gfmInfoDlg(this);
				// Cancelling the info dialog returns before any redraw, although
				// selectedPropertyIndex has already been stored.
				if (!infodlg.doModal()) return; 

			    System.out.println("fgen=true"); 			
				pfDoc.randomize = dlg.randomize;
				pfDoc.fgen = dlg.fgen;
				pfDoc.none = dlg.none;

			    // Creates the window if none exists, refreshes its parameters and brings it
			    // forward if it is showing, and builds a new one otherwise.
			    if(fgen92Frame==null) {
					fgen92Frame=new Fgen92Frame(pfDoc,applet,view,this);
					fgen92Frame.initComponentsWithData();
					fgen92Frame.pack();				
					fgen92Frame.show();
				}
			    else if(fgen92Frame.isShowing()==true) {
				    System.out.println("frame is exist");
					fgen92Frame.fgen92applet.updatePara(pfDoc);
					fgen92Frame.toFront();				
			    }
			    else {
				    System.out.println("frame is not exist");
					fgen92Frame=new Fgen92Frame(pfDoc,applet,view,this);
					fgen92Frame.initComponentsWithData();
					fgen92Frame.pack();				
					fgen92Frame.show();
				}

				// Reads the field from the window just created or refreshed into the element
				// arrays.
				updateFgenData();
				pfDoc.lastChoice="fgen";
			}
			System.out.println("after fgen"); 			
			view.setActiveDataView(4);
			// Redraws only when the view was past the properties step or a random or generated
			// field has just been applied.
			if (activeStep > 4 || pfDoc.randomize==true || pfDoc.fgen==true) {
				if (activeStep > 4) System.out.println("larger than prop"); 			
					view.drawToMemoryImage();
					view.repaint();
			}
			// Changed properties invalidate later results, so the user must solve heads again
			// before flow or animation.
			activeStep = 4;
			timeLabel.setText("");
			headButton.setEnabled(true);
			headButton.requestFocus();
			flowButton.setEnabled(false);
			animationButton.setEnabled(false);
		}
	}

	protected void onStart() {
		if (view.isBusy() || isBusy) return;
		gfmStartDialog dlg = new gfmStartDialog(this);

		dlg.spacing = pfDoc.gridSpacing;
		dlg.numColumn = pfDoc.numColumn;
		dlg.numRow = pfDoc.numRow;
		dlg.gradient = pfDoc.averageHydraulicGradient;

		if (dlg.doModal()) {
		    // A new grid no longer matches the generated field, so the window is dropped and both
		    // property modes are reset.
		    if(fgen92Frame!=null) {
		    	fgen92Frame.dispose();
		    	System.out.println("dispose fgen92Frame");
			}
			pfDoc.randomize = false;
			pfDoc.fgen = false;
			pfDoc.lastChoice=null;
		    pfCloud.hideVariancePlots();
			// Existing particles are removed only when the grid geometry changes.
			if (pfDoc.gridSpacing != dlg.spacing
			    || pfDoc.numColumn != dlg.numColumn
				|| pfDoc.numRow != dlg.numRow) {
				pfDoc.keepPreviousParticles = false;
				particleCloud.clear();
			}
			pfDoc.gridSpacing = dlg.spacing;
			pfDoc.numColumn = dlg.numColumn;
			pfDoc.numRow = dlg.numRow;
			pfDoc.averageHydraulicGradient = dlg.gradient;

			pfDoc.domainLength = pfDoc.numColumn * pfDoc.gridSpacing;
			pfDoc.vertExag = 1;
			
			double domainHeight = pfDoc.numRow * pfDoc.gridSpacing;
			// The domain height is given as 1 here; the real top at domainHeight is set later
			// through setDomainTop.
			mesh.setDomain(pfDoc.domainLength, 1);

			int drawingWidthInPixels = view.getDrawingWidthInPixels();
			int xOriginInPixels = view.getXOriginInPixels();			
		    // Uses one scale for both axes, e.g. length 100 with width 540 and origin 20 gives
		    // 100/500 = 0.2 units per pixel, so a height of 50 needs 250 + 40 = 290 pixels.
		    double dpp = doc.domainLength/(drawingWidthInPixels -2*xOriginInPixels);
		    int drawingHeightInPixels=(int)Math.round(domainHeight/dpp)+ 2*xOriginInPixels;
		    view.setDrawingSizeInPixels(drawingWidthInPixels, drawingHeightInPixels);
		    // The y origin sits at the bottom, one margin above the lower edge.
		    view.setOriginInPixels(xOriginInPixels, drawingHeightInPixels-xOriginInPixels);
		    view.setModelDistancePerPixel(dpp, dpp);
		    
		    Vector domainTop = new Vector();
		    double[] v = new double[2];
		    v[0] = 0; v[1] = domainHeight;
		    domainTop.addElement(v);
		    v = new double[2];
		    v[0] = pfDoc.domainLength; v[1] = domainHeight;
		    domainTop.addElement(v);
		    mesh.setDomainTop(domainTop);

			// The mesh must exist before setUpFlowModel, which sizes its arrays from the element
			// count.
			mesh.create(pfDoc.numColumn, pfDoc.numRow);
			setUpFlowModel();
			
			defaultProgramStatusText = "Ready";
			timeLabel.setText("");
		
			showCursorCoordinates = true;
			activeStep = 3;
			view.setActiveDataView(activeStep);
			view.drawToMemoryImage();
			view.drawBackground(this.getSize());
			view.repaint();
			scrollPane.doLayout();
			// Only the properties step is open after a new grid; the later steps stay disabled.
			propertiesButton.setEnabled(true);
			propertiesButton.requestFocus();

			headButton.setEnabled(false);
			flowButton.setEnabled(false);
			animationButton.setEnabled(false);
		}
	}

	protected void showVersion() {
		gfmMessageBox.showMessageDialog (
			this, "Version 1.0 -- 29 May 1999", "Version Information");
	}

	/**
	 * Puts the field of the Fgen92 window into the property index, cData and fgenHydrCond.
	 */
	protected void updateFgenData() {
		int i;
		int x;
		int y;
		int numElement = mesh.getNumberOfElements();
		int[] propertyIndex = flowModel.getPropertyIndex();
		double[] cData = flowModel.getCData();
		double[] fgenHydrCond = flowModel.getFgenHydrCond();
		// map each grid cell (column x, row y from the top) to the generated field
		for (i = 0; i < numElement; i+=2) {
			// Each grid cell is two elements, numbered column by column from the bottom; e.g. with
			// 10 rows, i = 24 is cell 12, so x = 1 and y = 10-1-2 = 7, counted from the top as the
			// field stores it.
			x = i / 2 / pfDoc.numRow;
			y = pfDoc.numRow - 1 - i/2%pfDoc.numRow ;
			propertyIndex[i] = 2;
			propertyIndex[i+1] = 2;
			// fgenHydrCond holds the exponential of the field value, while cData keeps the value
			// itself.
			fgenHydrCond[i]=Math.exp(fgen92Frame.fgen92applet.fgen92.HFLD[x][y][0]);
			fgenHydrCond[i+1]=Math.exp(fgen92Frame.fgen92applet.fgen92.HFLD[x][y][0]);
			cData[i]=fgen92Frame.fgen92applet.fgen92.HFLD[x][y][0];
			cData[i+1]=fgen92Frame.fgen92applet.fgen92.HFLD[x][y][0];
		}
	}

	protected void setUpFlowModel() {
		// Nodes are numbered column by column, numRow+1 per column, so the left column is nodes
		// 0..numRow and the right column ends at numNode-1.
		int numNode = (doc.numColumn+1) * (doc.numRow+1);
		int numElement = mesh.getNumberOfElements();
		int i;
		// The same property, cData and fgenHydrCond arrays are given to both the head model and
		// the stream function.
		elementPropertyIndex = new int[numElement];
		
		for (i = 0; i < numElement; i++) elementPropertyIndex[i] = 2;
		
		cData = new double[numElement];

		fgenHydrCond = new double[numElement];

		flowModel.clear();
		flowModel.setMesh(mesh);
		flowModel.setFrame(this);
		flowModel.setPropertyColor(PROPERTY_COLOR_PASTEL);
		flowModel.setPropertyIndex(elementPropertyIndex);
		flowModel.setCData(cData);
		flowModel.setFgenHydrCond(fgenHydrCond);
		flowModel.setConductivity(doc.hydrCond);
		flowModel.setPorosity(doc.porosity);

		// fixed head on the left boundary, zero head on the right boundary
		gfmNodeValue[] boundaryHead = new gfmNodeValue[2*(doc.numRow+1)];
		// e.g. a gradient of 0.01 over a length of 100 gives a head of 1 on the left.
		double leftBC = pfDoc.averageHydraulicGradient*doc.domainLength;
		for (i = 0; i < doc.numRow+1; i++) {
			boundaryHead[i] = new gfmNodeValue(i, leftBC);
			boundaryHead[doc.numRow+1+i] = new gfmNodeValue(numNode-1-i, 0.);
		}
		flowModel.setBoundaryValue(2*(pfDoc.numRow+1), boundaryHead);
		flowModel.setBoundaryFlux(0, null);

		streamFunction.clear();
		streamFunction.setMesh(mesh);
		streamFunction.setFrame(this);
		streamFunction.setPropertyIndex(elementPropertyIndex);
		streamFunction.setCData(cData);
		streamFunction.setFgenHydrCond(fgenHydrCond);
		streamFunction.setPropertyColor(PROPERTY_COLOR_PASTEL);
		streamFunction.setConductivity(doc.hydrCond);
		streamFunction.setPorosity(doc.porosity);

		flowPaths.setMesh(mesh);
		particleCloud.setMesh(mesh);
	}

	protected void solve() {
		// isBusy makes the dialog handlers return early while solving.
		isBusy = true;
		showCursorCoordinates = false;
		programStatusLabel.setText("Computing. Please Wait.");
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		view.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		flowModel.solve();
		flowModel.makeNContours(doc.numContourInterval);
		flowModel.computeFluxAndVelocity();

		int numColumn = mesh.getNumberOfColumns();
		int numRow = mesh.getNumberOfRows();
		// Bottom (numColumn+1) + left (numRow) + right (numRow) + top interior (numColumn-1) =
		// 2*(numColumn+numRow) entries.
		gfmNodeValue[] boundaryValue = new gfmNodeValue[2*(numColumn+numRow)];
		double[][] flux = flowModel.getFlux();

		// stream function boundary values: zero along the bottom, accumulated flux
		// along the left and right sides, and their mean along the top
		double bvLeft, bvRight;
		int i, n=0;
		for (i = 0; i < numColumn+1; i++) {
			// The bottom node of column i is i*(numRow+1).
			boundaryValue[n] = new gfmNodeValue(i*(numRow+1), 0.);
			n++;
		}
		bvLeft = 0;
		for (i = 0; i < numRow; i++) {
			// Adds up the x flux of one element per row of the first column, times the spacing,
			// for the nodes above the bottom.
			bvLeft += flux[2*i+1][0] * pfDoc.gridSpacing;
			boundaryValue[n] = new gfmNodeValue(i+1, bvLeft);
			n++;
		}
		bvRight = 0;
		// nodeStart is the right column's node above the bottom corner, and elementStart is the
		// first element of the last column.
		int nodeStart = (numRow+1)*numColumn+1;
		int elementStart = 2*numRow*(numColumn-1);
		for (i = 0; i < numRow; i++) {
			bvRight += flux[elementStart+2*i][0] * pfDoc.gridSpacing;
			boundaryValue[n] = new gfmNodeValue(nodeStart+i, bvRight);
			n++;
		}

		// Top corners are already set by the side loops, so only interior top nodes get the mean.
		double bvTop = (bvLeft + bvRight) / 2;
		for (i = 1; i < numColumn; i++) {
			boundaryValue[n] = new gfmNodeValue(i*(numRow+1)+numRow, bvTop);
			n++;
		}

		streamFunction.setBoundaryValue(2*(numColumn+numRow), boundaryValue);
		streamFunction.setBoundaryFlux(0, null);
		streamFunction.solve();
		streamFunction.computeVelocity();
		// Flow paths and particles get fresh stream values and velocities after each solve.
		flowPaths.setStreamFunction(streamFunction.getValues());
		flowPaths.setVelocity(streamFunction.getVelocity());
		particleCloud.setStreamFunction(streamFunction.getValues());
		particleCloud.setVelocity(streamFunction.getVelocity());

		this.setCursor (Cursor.getDefaultCursor());
		view.setCursor(Cursor.getDefaultCursor());
		programStatusLabel.setText("Ready");
		showCursorCoordinates = true;
		isBusy = false;
		view.drawToMemoryImage();
		view.repaint();
		flowButton.setEnabled(true);
		flowButton.requestFocus();
		// Animation waits until a flow-path or particle choice has been made.
		animationButton.setEnabled(false);
	}
}
