package gfm.basic;

import java.awt.Color;
import java.awt.Graphics;

//
// a generic mesh class 
//
public abstract class gfmMesh
{
    protected int halfBandWidth, bandWidth;
    protected gfmNodes nodes;
    protected Color boundaryColor, meshColor;
    protected gfmView view;

    public gfmMesh(gfmView view)
    {
        this.view = view;
	halfBandWidth = 0;
	bandWidth = 0;
        meshColor = Color.lightGray;
        boundaryColor = Color.black;
    }

    protected void computeBandWidth()
    {
        // The half bandwidth is the widest id spread within one element plus 1. With element ids
        // {3,7,5}, that gives 5, and bandWidth = 9.
        halfBandWidth = 0;

	for(int i=0; i<getNumberOfElements(); i++)
	{
	    int nodeId[] = getNodeIdsOfElement(i);

	    int nMin = nodeId[0], nMax = nodeId[0];
	    for(int j=0; j<nodeId.length; j++)
		{
		    int n = nodeId[j];
		    if(nMin > n) nMin = n;
		    if(nMax < n) nMax = n;
		}
	    int n = nMax-nMin + 1;
	    if(halfBandWidth < n) halfBandWidth = n;
	}
	bandWidth = 2 * halfBandWidth - 1;
    }

    public abstract void drawBoundary(Graphics g);

    public abstract void drawMesh(Graphics g);

    //
    // get the bandwidth that all the nodes in this mesh span 
    // the result returned is bandwidth based on the assumption
    // that all the nodes in this mesh has been re-numbered
    // to use the smallest bandwidth 
    //
    public int getBandWidth()
    {
      if(getNumberOfElements() == 0) return 0;

      // Computed once and cached; zero marks it as not yet computed, so a later mesh change is not
      // picked up.
      if(bandWidth == 0)
          computeBandWidth();

      return bandWidth;
    }

    public abstract gfmElement getElement(int id);  // get the element given its id

    public abstract gfmIdList getElementsUsingNode(int nodeId); // get all the elements that use node with nodeId

    public abstract int getElementType(int id);     // get the type of the element

    //
    // given a position given by its coordinates,
    // find the element where this point falls within
    //
    public int getIdOfElementContainingPoint(double[] v)
    {
        // Sized for elements with up to 8 nodes, receiving their shape-function values.
        double Na[] = new double[8];
        int    i;
        for(i=0; i<getNumberOfElements(); i++)
            if(getElement(i).evaluatePosition(v, Na) == true)
                break;
        if(i == getNumberOfElements()) i = -1;

        return i;    // -1 if no element contains the point
    }

    //
    // get the halfband width that all the nodes in this mesh span 
    // the result returned is halfbandwidth based on the assumption
    // that all the nodes in this mesh has been re-numbered
    // to use the smallest halfbandwidth 
    //
    public int getHalfBandWidth()
    {
      if(getNumberOfElements() == 0) return 0;

      if(halfBandWidth == 0)
          computeBandWidth();

      return halfBandWidth;
    }

    /**
     * Returns the elements, other than id, that share all the given nodes. nodeIds must hold at
     * least one id.
     */
    public gfmIdList getNeighborsUsingNodes(int id, gfmIdList nodeIds)
    {
	gfmIdList idList = getElementsUsingNode(nodeIds.getId(0));
	idList.deleteId(id);         // exclude this element as its own neighbor
	if(idList.getNumberOfIds() > 0)
        {
            for(int i=1; i<nodeIds.getNumberOfIds(); i++)
                idList.intersectWith(getElementsUsingNode(nodeIds.getId(i)));
	    return(idList);
        }
 	return(idList);
    }

    // get the coordinates of a node with given id
    public double[] getNode(int id)
    {
	// Returns null if no nodes were set, and 0 from getNumberOfNodes.
	if(nodes == null) return null;

	return nodes.getNode(id);
    }

    // get the id's of all nodes of an element
    public abstract int[] getNodeIdsOfElement(int id);

    // get the id's of nodes that define the border to be plot in FGEN
    public abstract int[] getNodeIdsOfElementForFgen(int id, int option, int connectionOption);

    public abstract int getNumberOfElements();
    public int getNumberOfNodes()
    {
	if(nodes == null) return 0;

	return nodes.getNumberOfNodes();
    }

    public void setBoundaryColor(Color color) {boundaryColor = color;}
    public void setMeshColor(Color color) {meshColor = color;}
    public void setNodes(gfmNodes nodes) {this.nodes = nodes;}
}
