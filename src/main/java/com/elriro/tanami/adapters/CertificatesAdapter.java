/*
 * Shows a list of certificates in a RecyclerView, one item_certi row each, binding a course name
 * and a serial number. The adapter keeps the caller's list and a language code, and the name shown
 * follows that code at bind time.
 */
package com.elriro.tanami.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elriro.tanami.R;
import com.elriro.tanami.models.Certificate;

import java.util.List;

public class CertificatesAdapter extends RecyclerView.Adapter<CertificatesAdapter.CeriViewHolder> {

    /**
     * Held by reference, so changes to the caller's list show only after the owner notifies the
     * adapter.
     */
    List<Certificate> certificates;
    String lang;

    public CertificatesAdapter(List<Certificate> certificates, String lang) {
        this.certificates = certificates;
        this.lang = lang;
        Log.i("FOUND_CERTI_2","Adapter");
    }

    @Override
    public CeriViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_certi, parent, false);
        return new CeriViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CeriViewHolder holder, int position) {
        Certificate certificate = certificates.get(position);

        // Only the exact code "ar" picks the Arabic name; any other value, such as "en" or "fr",
        // falls through to the English name.
        if (lang.equals("ar")) {
            holder.course_name.setText(certificate.course_name_ar);
        }else {
            Log.i("FOUND_CERTI_5", certificate.course_name_ar);
            holder.course_name.setText(certificate.course_name_en);
        }

        holder.serial.setText(certificate.serial);
    }

    @Override
    public int getItemCount() {
        return certificates.size();
    }

    public class CeriViewHolder extends RecyclerView.ViewHolder {

        public TextView course_name, serial, date;



        public CeriViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once here and reused each time RecyclerView rebinds this holder.
            course_name = (TextView) itemView.findViewById(R.id.certi_course_name);
            serial = (TextView) itemView.findViewById(R.id.certi_serial);
        }
    }
}
