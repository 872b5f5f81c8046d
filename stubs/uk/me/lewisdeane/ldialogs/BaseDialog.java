// Stand-in for uk.me.lewisdeane.ldialogs.BaseDialog (the L-Dialogs library is not served by any
// registry here): only the alignment that CustomListDialog's builder takes.
package uk.me.lewisdeane.ldialogs;

public class BaseDialog {

    public enum Alignment {
        CENTER
    }
}
