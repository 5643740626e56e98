package gfm.topodrive;

/************************************************************************
 * Lists shared by gfmTopoDriveFrame and its dialogs.
 ***********************************************************************/

public interface gfmTopoDriveConstants {

   // "days" is converted to 86400 s; any other unit counts as years
   String[] TIME_UNIT_LIST = {"days", "years"};
   /**
    * Frames per second on offer; gfmTopoDriveDoc starts at 10.
    */
   int[] FRAMES_PER_SEC_LIST = {1, 2, 5, 10, 20};
}
