package ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * The views of the rename dialog (layout dialog_rename_audio): the name without its extension,
 * the extension, and the two buttons.
 */
public final class RenameDialogBinding {
    public final View root;
    public final AppCompatEditText etFileName;
    public final TextView tvFileExtension;
    public final TextView btCancel;
    public final TextView btRename;

    public RenameDialogBinding(View root) {
        this.root = root;
        // Each of these is null if the inflated layout lacks its id.
        this.etFileName = root.findViewById(R.id.et_file_name);
        this.tvFileExtension = root.findViewById(R.id.tv_file_extension);
        this.btCancel = root.findViewById(R.id.bt_cancel);
        this.btRename = root.findViewById(R.id.bt_rename);
    }

    /**
     * Same as new RenameDialogBinding(root).
     */
    public static RenameDialogBinding bind(View root) {
        return new RenameDialogBinding(root);
    }
}
