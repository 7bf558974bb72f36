/*
 * Lists VeryedAgent entries with name and number, and offers two actions per row. One action
 * copies the number to the clipboard and confirms it with a toast. The other opens the agent's
 * link with an ACTION_VIEW intent. Listeners are set again on every bind and capture the entry
 * bound at that moment, so a recycled row acts on its current agent. A failure while opening the
 * link is shown in a toast and does not reach the caller.
 */
package com.selvefen.office.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvefen.office.R;
import com.selvefen.office.model.VeryedAgent;

import java.util.ArrayList;

public class Verifyagebt_Adapter extends RecyclerView.Adapter<Verifyagebt_Adapter.AgentViewHolder> {

     Context context;
    ArrayList<VeryedAgent> list;

    public Verifyagebt_Adapter(Context context, ArrayList<VeryedAgent> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public AgentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.item_agent_list,parent,false);
        return new AgentViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull AgentViewHolder holder, int position) {

        final VeryedAgent agent=list.get(position);

        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The label is only a description attached to the clip; the text that gets copied
                // is the agent's number.
                ClipData clip = ClipData.newPlainText("label",agent.getNumber());
                clipboard.setPrimaryClip(clip);
                // The toast repeats the copied number so the user sees exactly what went to the
                // clipboard.
                Toast.makeText(context,agent.getNumber()+" is Copyed",Toast.LENGTH_SHORT).show();

            }
        });

        holder.name.setText(agent.getName());
        holder.number.setText(agent.getNumber());

        holder.whats_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any exception from parsing the link or starting the activity, such as
                // ActivityNotFoundException when no installed app handles the URI, ends up in the
                // catch below.
                try {
                    Intent openwhatsapp=new Intent(Intent.ACTION_VIEW, Uri.parse(agent.getLink()));
                    context.startActivity(openwhatsapp);
                }catch (Exception e){
                    // The exception's localized message is appended so the user sees why the link
                    // failed to open.
                    Toast.makeText(context,"Browser Load Faild "+e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the four row views once per holder, so binding only sets text and listeners.
     */
    public class AgentViewHolder extends RecyclerView.ViewHolder {
         TextView name,number;
         ImageView copy,whats_item;
        public AgentViewHolder(@NonNull View itemView) {
            super(itemView);

            name=itemView.findViewById(R.id.item_name);
            number=itemView.findViewById(R.id.item_number);
            copy=itemView.findViewById(R.id.item_copy);
            whats_item=itemView.findViewById(R.id.whats_item);

        }
    }
}
