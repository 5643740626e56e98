/*
 * A window that stores (x, y) pairs in a Vector and draws them through a gfmPlotView, with buttons
 * for axes, dismissing and a data table. addPoint only stores a point, while addPointAndDraw also
 * has the view draw it. There is at most one data-table window at a time: showData replaces it,
 * and dismissing, clearing or disposing the plot closes it.
 */
package gfm.pflow;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class gfmPlot extends Frame {
	protected Vector data;
	protected gfmPlotView plotView;
	protected Label statusLine;
	protected boolean startup;
	protected Button axesButton, hideButton, dataButton;
	protected gfmPlotDataFrame popup;
	protected String title;

	public gfmPlot(String title, String xLabel, String xShortLabel, String yLabel, String yShortLabel) {
		super();
		this.title = title;
		this.setTitle(title);
		this.setFont(new Font("Helvetica", Font.PLAIN, 12));
		startup = true;

		data = new Vector();

		Panel panel = new Panel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		axesButton = new Button("Axes");
		panel.add(axesButton);
		hideButton = new Button("Dismiss");
		panel.add(hideButton);
		dataButton = new Button("ShowData");
		// Starts disabled; in this code only setButtonsEnabled turns it on, and clear turns it off
		// again.
		dataButton.setEnabled(false);
		panel.add(dataButton);
		this.add(panel, BorderLayout.NORTH);
		
		plotView = new gfmPlotView(this, title, xLabel, xShortLabel, yLabel, yShortLabel);
		this.add(plotView, BorderLayout.CENTER);

		statusLine = new Label("");
		this.add(statusLine, BorderLayout.SOUTH);

		axesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onSetAxis();
			}
		} );

		hideButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding keeps the window and its data, so the plot can be shown again later.
				if (popup != null) popup.dispose();
				setVisible(false);
			}
			} );

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (popup != null) popup.dispose();
				setVisible(false);
			}
			} );

		dataButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showData();
			}
			} );

		this.pack();
	}


	public void dispose() {
		if (popup != null) popup.dispose();
		super.dispose();
	}


	/**
	 * Each point is stored as a two-element array {x, y}, the form getData callers and the data
	 * table receive.
	 */
	public void addPoint(double x, double y) {
		double[] v = new double[2];
		v[0] = x;
		v[1] = y;
		data.addElement(v);
	}


	public void addPointAndDraw(double x, double y) {
		this.addPoint(x, y);
		plotView.addToPlot();
	}


	public void autoScaleAxes(double dataXMax, double dataYMax) {
		plotView.autoScaleAxes(dataXMax, dataYMax);
	}


	public void clear() {
		data.removeAllElements();
		dataButton.setEnabled(false);
		if (popup != null) {
			// The reference is kept after disposal; showData disposes it again before making a new
			// one.
			popup.dispose();
		}
		plotView.repaint();
	}


	public Vector getData() {
		// Returns the live Vector, so changes by callers affect the plot.
		return data;
	}


	public gfmPlotView getView() {
		return plotView;
	}


	protected void onSetAxis() {
		plotView.showAxesDialog();
	}


	protected void showData() {
		if (popup != null) popup.dispose();
		popup = new gfmPlotDataFrame();
		popup.initComponentsWithData(data, title);
		popup.show();
	}


	protected void setButtonsEnabled(boolean b) {
		axesButton.setEnabled(b);
		hideButton.setEnabled(b);
        dataButton.setEnabled(b);
	}


	public void setLineColor(Color lineColor) {
		plotView.setLineColor(lineColor);
	}


	public void setStatusLineText(String text) {
		statusLine.setText(text);
	}


	public void setXLabel(String xLabel, String xShortLabel) {
		plotView.setXLabel(xLabel, xShortLabel);
	}


	public void setYLabel(String yLabel, String yShortLabel) {
		plotView.setYLabel(yLabel, yShortLabel);
	}

}
