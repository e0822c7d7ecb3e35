/*
 * Shows a list of SecretCode entries, each row displaying the code's id and details with two
 * icons: share and copy. onCreateViewHolder inflates item_secret_list_row, and the MyViewHolder
 * constructor binds the row's views and fetches the clipboard service into the outer adapter's
 * field. onBindViewHolder fills the texts and attaches click listeners that read the bound
 * SecretCode. The share icon builds a plain-text message and opens the system chooser through the
 * adapter's context, and the copy icon puts the code id on the clipboard and shows a toast.
 */
package systeminfo.mobile.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import systeminfo.mobile.R;
import systeminfo.mobile.model.SecretCode;

public class CodeAdpter extends RecyclerView.Adapter<CodeAdpter.MyViewHolder> {

    private List<SecretCode> codeData;
    private Context mContext;

    /**
     * Set by each MyViewHolder constructor, so it is filled before any row is bound and clicked;
     * every holder writes the same system service into it.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;


    /**
     * The caller's list is held, not copied, so changes the caller makes to it show once the
     * adapter is notified.
     */
    public CodeAdpter(Context mContext, ArrayList<SecretCode> codeData) {
        this.codeData = codeData;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_secret_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Captured by the listeners below; rebinding a recycled row replaces both listeners, so a
        // click always acts on the entry the row currently shows.
        final SecretCode code = codeData.get(position);
        holder.txtCodeId.setText(code.getCodeId());
        holder.txtCodeName.setText(code.getCodeDetails());
        holder.ivSecretShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Storelink = " http://play.google.com/store/apps/details?id=" + mContext.getPackageName();

                String CodeId = "Code :-" + code.getCodeId();

                String CodeDetail = "Code Detail :-" + code.getCodeDetails();

                // Example: id "*#06#" with details "IMEI" gives the link line, an empty line,
                // "Code :-*#06#" and "Code Detail :-IMEI"; the link carries the app's own package
                // name and keeps its leading space.
                StringBuilder shareBody = new StringBuilder().append(Storelink).append('\n').append('\n').append(CodeId).append('\n').append(CodeDetail);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, (CharSequence) shareBody);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                // Started through the adapter's context; wrapping the intent in createChooser
                // makes the system ask which app receives the text each time.
                mContext.startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });


        holder.ivSecretCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = code.getCodeId();

                // Only the id goes to the clipboard, not the details.
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);


                myClipboard.getPrimaryClip().getItemAt(0);

                Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return codeData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtCodeId, txtCodeName;
        public ImageView ivSecretCopy, ivSecretShare;

        public MyViewHolder(View view) {
            super(view);

            txtCodeId = (TextView) view.findViewById(R.id.txtCodeId);
            txtCodeName = (TextView) view.findViewById(R.id.txtCodeName);

            ivSecretCopy = (ImageView) view.findViewById(R.id.ivSecretCopy);
            ivSecretShare = (ImageView) view.findViewById(R.id.ivSecretShare);

            // Runs inside the inner class, reaching the outer adapter's mContext and myClipboard
            // fields.
            myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        }
    }

}
