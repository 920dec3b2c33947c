package net.oblafen;

/**
 * A list whose files its adapter's menu can rename (My creations' VideoListFragment); the rename
 * itself starts at UriListener.onUriEvent.
 */
public interface RenameListener {
}
