package app.player;

/**
 * An item handed to a player's queue (PlayerControl.enqueue). Abstract with no members, so it can
 * only be subclassed.
 */
public abstract class QueueItem {

}
