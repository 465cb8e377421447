/*
 * Tests the resume upload screen. On open it looks up the admission id by the saved email. A
 * document picked through ACTION_OPEN_DOCUMENT must be a PDF under 2 MiB; it is then posted as
 * multipart to resume/uploadResume/<id>. The Documents provider gives each picked URI its type,
 * display name and size, while the shadow content resolver gives its bytes. The message view shows
 * each outcome in a success or failure colour.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayInputStream;

import okhttp3.mockwebserver.RecordedRequest;

import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UploadResumeActivityTest extends ServerTest {

    /** Picked documents: the type from the name, the size from the "size" parameter. */
    public static class Documents extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) {
            // Reads the last path segment, which leaves out the query, so "cv.pdf?size=1000"
            // counts as a PDF and any other name as PNG.
            return uri.getLastPathSegment().endsWith(".pdf") ? "application/pdf" : "image/png";
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // One row per query, with the size parsed from the URI, as in size=2097151.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), Long.parseLong(uri.getQueryParameter("size"))});
            return cursor;
        }
        /**
         * Nothing is written through this provider, so the write methods do nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private UploadResumeActivity activity;

    @Before
    public void open() throws Exception {
        Robolectric.setupContentProvider(Documents.class, "documents");
        prefs().edit().putString(Config.MOBILE_NO, "9876543210").putString(Config.EMAIL_ID, "asha@example.com").commit();
        // The lookup's response is the admission id that later ends the upload path.
        reply("{\"response\":\"101\"}");
        activity = Robolectric.buildActivity(UploadResumeActivity.class).setup().get();
        // Waits for the lookup so the id is known before any pick.
        settle(1);
    }

    private void pick(String document) {
        Uri uri = Uri.parse("content://documents/" + document);
        // The shadow resolver, not the provider, serves the file's bytes; the upload test finds
        // them in the multipart body.
        shadowOf(context().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("%PDF-1.4 cv".getBytes()));
        activity.findViewById(R.id.textViewUploadResume).performClick();
        // Takes the document request the click started and feeds back a successful result carrying
        // the URI.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, asked.getAction());
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private TextView message() {
        return activity.findViewById(R.id.textViewUploadResumeMessage);
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    @Test
    public void smallPdfIsUploadedUnderTheAdmissionId() throws Exception {
        assertTrue(takeRequest().getBody().readUtf8().contains("asha@example.com"));
        // 2097151 bytes is one below 2 MiB, the largest size accepted.
        pick("cv.pdf?size=2097151");
        assertTrue(((TextView) activity.findViewById(R.id.textViewUploadResume)).getText().toString().contains("cv.pdf"));
        reply("{\"response\":\"Resume uploaded\"}");
        activity.findViewById(R.id.buttonUploadResume).performClick();
        RecordedRequest request = takeRequest();
        // The path ends in the admission id 101 from the lookup.
        assertTrue(request.getPath().endsWith("/resume/uploadResume/101"));
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        // The part is named Resume.pdf whatever the picked name, and it carries the registered
        // bytes.
        assertTrue(body.contains("filename=\"Resume.pdf\"") && body.contains("%PDF-1.4 cv"));
        waitFor(() -> message().getText().toString().equals("Resume uploaded"));
        assertEquals(color(R.color.color_success), message().getCurrentTextColor());
    }

    @Test
    public void failureReplyIsShownInTheFailureColour() throws Exception {
        pick("cv.pdf?size=1000");
        reply("{\"response\":\"Failure : no student\"}");
        activity.findViewById(R.id.buttonUploadResume).performClick();
        // A reply holding "Failure" is shown in the failure colour.
        waitFor(() -> message().getText().toString().contains("Failure"));
        assertEquals(color(R.color.color_failure), message().getCurrentTextColor());
    }

    @Test
    public void aLookupWithoutANumberHidesTheProgressAndKeepsTheUploadBlocked() throws Exception {
        // The two new screens get these in order: a lookup with no number, then a server error.
        // Without an id, each refuses even a valid pick as no resume chosen.
        reply("{\"response\":\"Failure : no student\"}");
        replyError();
        for (int i = 0; i < 2; i++) {
            activity = Robolectric.buildActivity(UploadResumeActivity.class).setup().get();
            waitFor(() -> activity.findViewById(R.id.linearLayoutProgressBarUploadResume).getVisibility() == View.GONE);
            pick("cv.pdf?size=1000");
            activity.findViewById(R.id.buttonUploadResume).performClick();
            assertEquals(context().getString(R.string.select_your_resume), message().getText().toString());
        }
    }

    @Test
    public void otherTypesLargePdfsAndNoPickAreRefused() throws Exception {
        // With nothing picked, an upload asks for a resume.
        activity.findViewById(R.id.buttonUploadResume).performClick();
        assertEquals(context().getString(R.string.select_your_resume), message().getText().toString());
        // A PNG is refused by type and shown in the failure colour.
        pick("photo.png?size=1000");
        assertEquals(context().getString(R.string.select_pdf_files_only), message().getText().toString());
        assertEquals(color(R.color.color_failure), message().getCurrentTextColor());
        pick("cv.pdf?size=1000");
        // 2097152 bytes is refused, and the valid pick before it no longer counts, so the next
        // upload asks for a resume again.
        pick("big.pdf?size=2097152");
        assertEquals(context().getString(R.string.file_size_error), message().getText().toString());
        activity.findViewById(R.id.buttonUploadResume).performClick();
        assertEquals(context().getString(R.string.select_your_resume), message().getText().toString());
        // Gives any stray call time to land; the count staying at 1 means only the lookup reached
        // the server.
        settle(1);
        assertEquals(1, server.getRequestCount());
    }
}
