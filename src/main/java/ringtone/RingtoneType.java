package ringtone;

/** Which system sound a saved audio becomes. */
public enum RingtoneType {
    RINGTONE, NOTIFICATION, ALARM, MUSIC
}
