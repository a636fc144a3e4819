/*
 * Fetches the server's report list once in onCreate through Retrofit and shows one text row per
 * report in a ListView. The asynchronous callback fills the list and toggles the empty-state text.
 * describe turns each ReportItem into a multi-line string.
 */
package org.velvinia.nama;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.velvinia.nama.models.ReportItem;
import org.velvinia.nama.network.RetrofitClient;
import org.velvinia.nama.network.apis.ReportApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reports the server keeps, one row each: what the report is about, then what it says.
 */
public class ReportsActivity extends AppCompatActivity {

    private ListView reportList;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        reportList = findViewById(R.id.report_list);
        emptyText = findViewById(R.id.tv_noitem);
        ReportApi reportApi = RetrofitClient.getRetrofitInstance().create(ReportApi.class);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so they may touch the views directly.
        reportApi.getReports("YOUR_API_KEY").enqueue(new Callback<List<ReportItem>>() {
            @Override
            public void onResponse(Call<List<ReportItem>> call, Response<List<ReportItem>> response) {
                List<String> rows = new ArrayList<>();
                // Only an exact 200 with a body adds rows. Any other status, such as 204 or 404,
                // leaves rows empty; the empty list is still set and the empty view shows with
                // whatever text it already has.
                if (response.code() == 200 && response.body() != null) {
                    for (ReportItem report : response.body())
                        rows.add(describe(report));
                }
                reportList.setAdapter(new ArrayAdapter<>(ReportsActivity.this, android.R.layout.simple_list_item_1, rows));
                emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<List<ReportItem>> call, Throwable t) {
                // A network or conversion failure leaves the list without an adapter and reuses
                // the empty-state view for the error text.
                emptyText.setText(R.string.fetch_error);
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }

    private String describe(ReportItem report) {
        // The first line is the content type and id joined by a space, and Java concatenation
        // prints a null part as "null". Later parts get their own line, in the fixed order
        // language, description, genre, rating, createdAt, and only when non-null and non-empty.
        // For example, type "movie", id "7", language "en", description "", genre null and rating
        // "5" give "movie 7\nen\n5".
        StringBuilder text = new StringBuilder(report.getContentType() + " " + report.getContentId());
        for (String part : new String[]{report.getLanguage(), report.getDescription(), report.getGenre(), report.getRating(), report.getCreatedAt()}) {
            if (part != null && !part.isEmpty())
                text.append('\n').append(part);
        }
        return text.toString();
    }
}
