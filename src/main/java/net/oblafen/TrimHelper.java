package net.oblafen;

/** A screen that opens the trim sheet and takes back its trimmed item (MergeActivity). */
public interface TrimHelper {
}
