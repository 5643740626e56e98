/*
 * Keeps integer ids as boxed Integers in a Vector that allows duplicates, with lookup by position
 * or value and an in-place intersection with another list.
 */
package gfm.basic;

import java.util.Vector;

//
// A list of integer ids
//

public class gfmIdList
{
   protected Vector ids = new Vector(10, 10);

   public gfmIdList()
   {
   }

   public void addId(int id)
   {
      ids.addElement(new Integer(id));
   }

   public void deleteAllIds()
   {
      ids.removeAllElements();
   }

   public void deleteId(int id)
   {
      ids.removeElement(new Integer(id));
   }

   public int getId(int i)
   {
      return((Integer)ids.elementAt(i)).intValue();
   }
 
   public int getNumberOfIds()
   {
      return(ids.size());
   }

   public void intersectWith(gfmIdList otherIds)
   {
      int numOriginalIds = getNumberOfIds();
      // A deletion shifts later ids down into slot j, which this pass then skips, so the pass
      // repeats once per original id.
      for(int i=0; i<numOriginalIds; i++)
         for(int j=0; j<getNumberOfIds(); j++)
         {
            int id = getId(j);
            if(otherIds.isId(id) == false)
               deleteId(id);
         }
   }

   public boolean isId(int id)
   {
      return(ids.contains(new Integer(id)));
   }
}
