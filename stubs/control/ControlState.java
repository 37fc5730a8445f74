// Stand-in for the media controls' shared state holder (renamed control.ControlState):
// the current control state, read by com.music.control.MediaSessionCallback.onSetRating.
package control;

public class ControlState {
    public static int value;
}
