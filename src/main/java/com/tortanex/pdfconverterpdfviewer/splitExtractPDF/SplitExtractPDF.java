/*
 * Collects split and extract jobs for one PDF, whose path arrives in the "path" extra, then writes
 * each job as its own PDF. The page count read in onCreate bounds the page numbers the user may
 * enter. Extract pages are first staged as a comma list in pageNumbersView and turned into
 * single-page SplitItem jobs by doneExtract, while doneSplit adds a range job directly. All jobs
 * share the items list with the adapter. The done button runs the jobs in order: each PdfSplitTask
 * writes the item at currentIndex, then its onPostExecute advances the index and calls
 * processNextItem, which starts the next task or, after the last one, closes the dialog and opens
 * MyCreation.
 */
package com.tortanex.pdfconverterpdfviewer.splitExtractPDF;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.pdftools.app.split.SplitItemAdapter;
import com.pdftools.app.split.SplitItemRemovedListener;
import com.tortanex.pdfconverterpdfviewer.utils.PdfUtils;
import com.pdftools.app.common.SplitItem;

import com.tortanex.pdfconverterpdfviewer.R;
import com.tortanex.pdfconverterpdfviewer.myCreation.MyCreation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SplitExtractPDF extends AppCompatActivity implements SplitItemRemovedListener, View.OnClickListener
{
    public Toolbar toolbar;
    /**
     * Source PDF path from the launching intent. Each PdfSplitTask opens a fresh reader on it, so
     * the file must stay in place until all jobs finish.
     */
    public String filePath;
    /**
     * The extract, split and done actions share this one dialog field, and each creates a new
     * dialog that overwrites it. The catch blocks dismiss it only when it exists and is showing,
     * because addExtract never creates one.
     */
    public ProgressDialog progressDialog;
    /**
     * Page count of the source, read once in onCreate. It stays 0 when the read fails, and then
     * every extract page and every end page above 0 fails the range checks.
     */
    public long totalPages;
    public ImageView backButton;
    public ImageView doneButton;
    public EditText startPageInput;
    public EditText endPageInput;
    public EditText extractInput;
    public ImageView addExtractButton;
    public ImageView doneExtractButton;
    public TextView fileNameView;
    /**
     * Holds the staged extract pages as text such as "3,12,5". The add, done-extract and remove
     * handlers parse and rewrite this text; no separate list is kept.
     */
    public TextView pageNumbersView;
    public TextView numberOfPagesView;
    public ImageView doneSplitButton;
    
    public RecyclerView recyclerView;
    public SplitItemAdapter adapter;
    /**
     * Job queue in processing order, and also the adapter's backing list, so each change here is
     * followed by notifyDataSetChanged.
     */
    public ArrayList<SplitItem> items;
    
    public File splitDir;
    /**
     * Built from the same two string resources as splitDir, so extract and split outputs go to one
     * directory.
     */
    public File extractDir;
    /**
     * Scratch reference that the click handlers set before filling in a new job. The tasks read
     * their jobs from items, not from this field.
     */
    public SplitItem currentItem;
    
    /**
     * Index of the job the next PdfSplitTask writes. It is advanced only in onPostExecute, and each
     * tap on done starts again from 0.
     */
    public int currentIndex = 0;
    
    /**
     * Moves the chain on after a job finishes. With three jobs, tasks run at indexes 0, 1 and 2,
     * and when onPostExecute raises the index to 3 the dialog closes and the creations screen
     * opens. The next task starts only from the previous task's onPostExecute, so jobs never
     * overlap and always run in list order.
     */
    public void processNextItem()
    {
        if (currentIndex < items.size())
        {
            
            // A new task is created each time because an AsyncTask instance can be executed only
            // once.
            new PdfSplitTask().execute();
        }
        else
        {
            progressDialog.dismiss();
            
            Intent intent = new Intent(SplitExtractPDF.this, MyCreation.class);
            intent.putExtra("TabPosition", 10);
            startActivity(intent);
        }
    }

    /**
     * Keeps the comma list in pageNumbersView in step with the removed job. With "3,12,5",
     * removing 5 strips ",5" to give "3,12". Removing 3, which sits at index 0, strips "3," to
     * give "12,5". Only a whole entry matches: "3,12,1" minus 1 gives "3,12".
     */
    @Override
    public void onItemRemoved(SplitItem removedItem)
    {
        int pageNo = removedItem.pageNumber;
        items.remove(removedItem);
        // Wrapping both the text and the page number in commas lets the first and last entries
        // match the same way middle ones do.
        if (("," + pageNumbersView.getText().toString().trim() + ",").contains("," + pageNo + ","))
        {
            String text = ("," + pageNumbersView.getText().toString().trim() + ",").replace("," + pageNo + ",", ",");
            
            // Strips only the single leading or trailing comma left over from the wrapping.
            pageNumbersView.setText(text.replaceAll("^,|,$", ""));
        }
        // The adapter shares items, so it must be told the list shrank.
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the soft keyboard, then runs the default back handling, which finishes the activity.
     */
    @Override
    public void onBackPressed()
    {
        PdfUtils.hideKeyboard(getApplicationContext(), getWindow().getDecorView());
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activplit_extract_pdf);
        
        
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Set by SplitExtractPDFList_mo when a file is picked.
        filePath = getIntent().getStringExtra("path");

        if (filePath != null) 
        {
           try 
           {
               // Opened only to count pages, with a null password, and closed straight away. The
               // jobs open their own readers later.
               PdfReader reader = new PdfReader(filePath, null);
               totalPages = reader.getNumberOfPages();
               reader.close();
           }
           catch (IOException e)
           {
            // On failure the stack trace is printed and totalPages keeps 0.
            e.printStackTrace();
           }
        }
        splitDir = new File(Environment.getExternalStorageDirectory() + File.separator + 
        getString(R.string.mainDirectory) + File.separator + getString(R.string.splitPDFDirectory)); 

        
        if (!splitDir.exists())
        {
            // mkdirs also creates any missing parent directories, such as the main directory.
            splitDir.mkdirs();
        }
        extractDir = new File(Environment.getExternalStorageDirectory()+ File.separator + 
        getString(R.string.mainDirectory) + File.separator + getString(R.string.splitPDFDirectory)); 

        
        if (!extractDir.exists())
        {
            extractDir.mkdirs();
        }
        // Created before the adapter so that the adapter and this activity work on the same list
        // object.
        items = new ArrayList<>();
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v)
            {
                SplitExtractPDF.this.onBackClick(v);
            }
        });
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v)
            {
                SplitExtractPDF.this.onDoneClicked(v);
            }
        });
        fileNameView = findViewById(R.id.fileName);
        // Shows only the part after the last '/'; for example "/x/y/a.pdf" gives "a.pdf".
        fileNameView.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
        pageNumbersView = findViewById(R.id.extractPageNumbers);
        numberOfPagesView = findViewById(R.id.numberOfPages);
        // For example, "12 Pages".
        numberOfPagesView.setText(totalPages + " Pages");
        doneSplitButton = findViewById(R.id.doneSplit);
        // These three buttons share this activity's onClick, which dispatches on the view id.
        doneSplitButton.setOnClickListener(SplitExtractPDF.this);
        doneExtractButton = findViewById(R.id.doneExtract);
        doneExtractButton.setOnClickListener(SplitExtractPDF.this);
        addExtractButton = findViewById(R.id.addExtract);
        addExtractButton.setOnClickListener(SplitExtractPDF.this);
        startPageInput = findViewById(R.id.editTextSplitStart);
        endPageInput = findViewById(R.id.editTextSplitEnd);
        extractInput = findViewById(R.id.editTextExtract);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new SplitItemAdapter(SplitExtractPDF.this, items);
        // Removal taps in the list call back into onItemRemoved.
        adapter.removedListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(SplitExtractPDF.this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) 
        {
            // Appends one page to the staged list after checks. Empty input, a number above
            // totalPages and a page already staged are each rejected with a toast. Example with
            // "3,12" staged: entering "12" is refused, and entering "7" gives "3,12,7".
            case R.id.addExtract:
                try
                {
                    String pageNumbers = pageNumbersView.getText().toString().trim();
                    
                    if (!extractInput.getText().toString().trim().isEmpty())
                    {
                        // Long.valueOf throws NumberFormatException on non-numeric text, which
                        // lands in the catch below.
                        if (Long.valueOf(extractInput.getText().toString().trim()) <= totalPages) 
                        {
                            if (pageNumbers.trim().isEmpty())
                            {
                                pageNumbersView.setText(extractInput.getText().toString());
                                extractInput.setText("");
                            }
                            else
                            {
                                if (pageNumbers.contains(","))
                                {
                                    // With several staged entries, the trimmed input is compared
                                    // as text against each entry.
                                    String[] existingSplit = pageNumbers.split(",");
                                    for (String entry: existingSplit)
                                    {
                                        if (entry.equals(extractInput.getText().toString().trim()))
                                        {
                                            Toast.makeText(SplitExtractPDF.this,"Page already added!", Toast.LENGTH_SHORT).show(); 
                                            return;
                                            
                                        }
                                    }
                                }
                                else
                                { 
                                    // A single staged entry has no comma to split on, so it and
                                    // the input are compared as numbers instead.
                                    if (Long.valueOf(pageNumbers).equals(Long.valueOf(extractInput.getText().toString().trim())))
                                    {
                                        Toast.makeText(SplitExtractPDF.this,"Page already added!", Toast.LENGTH_SHORT).show();
                                        return;
                                        
                                    }
                                }   
                                // The trimmed input is appended after a comma, and the input field
                                // is then cleared for the next page.
                                pageNumbersView.setText(pageNumbers  + "," + extractInput.getText().toString().trim());
                                extractInput.setText("");
                            }
                        }
                        else
                        {
                            extractInput.setText("");
                            Toast.makeText(SplitExtractPDF.this,"Number is greater than total number of pages!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        extractInput.setText("");
                        Toast.makeText(SplitExtractPDF.this, "Please enter page number!", Toast.LENGTH_SHORT).show();
                    }                   
                }
                catch (NumberFormatException e)
                {
                    // No dialog is created on this path, so the null and showing checks keep the
                    // dismiss from running on nothing.
                    if (progressDialog != null && progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    extractInput.setText("");
                    Toast.makeText(SplitExtractPDF.this,"Invalid input!", Toast.LENGTH_SHORT).show();
                }
                break;
            // Turns each staged page into a single-page job. Duplicates are found by output file
            // name among non-range jobs, skipped, and reported together in one toast. Example:
            // with a job for page 3 already queued, "3,5" adds only page 5 and shows "Skipped
            // duplicated entries 3".
            case R.id.doneExtract:
                if (!pageNumbersView.getText().toString().trim().isEmpty())
                {
                    progressDialog = new ProgressDialog(SplitExtractPDF.this);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    try
                    {
                        boolean isDuplicated = false;
        
                        String pageNumbers = pageNumbersView.getText().toString().trim();
                        String message = "";
                        // Works as a flag that becomes 1 once any entry has been skipped.
                        int skipped = 0;

                        if (pageNumbers.contains(","))
                        {
                            String[] split = pageNumbers.split(",");
                            for (String entry: split)
                            {
                                currentItem = new SplitItem();
                                // A non-numeric entry throws here and ends the loop, but jobs
                                // already added for earlier entries stay in the list.
                                Long pageNumber = Long.valueOf(entry);
            
                                // Output name is derived from the source name, e.g. "a.pdf" or
                                // "a.PDF" with page 3 gives "a_extract_3_.pdf". Duplicates are
                                // detected by this name alone.
                                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1).replaceAll("(?i)\\.pdf$", "_extract_" + pageNumber + "_.pdf");
                                String outputPath = extractDir.getAbsolutePath() + File.separator + fileName;
            
            
            
                                if (items.size() > 0) 
                                {
                                    for (SplitItem item: items)
                                    {
                                        if (!item.isRange)
                                        {
                                            if (item.fileName.equals(fileName))
                                            {
                                                if (message.isEmpty())
                                                    message = message + entry;
                                                else
                                                    message = message + "," + entry;
                                                
                                                isDuplicated = true;
                                                skipped = 1;
                                            }
                                        }
                                    }
                                }
                                // When a duplicate is found, the flag is reset in the else branch
                                // so the next entry is judged on its own.
                                if (!isDuplicated)
                                {
                                    currentItem.isRange = false;  
                                    currentItem.fileName = fileName;
                                    // The page number is narrowed to int for the job. The staged
                                    // text in pageNumbersView is left unchanged after queuing.
                                    currentItem.setPageNumber(pageNumber.intValue());
                                    currentItem.filePath = outputPath;
                                    items.add(currentItem);
                                }
                                else
                                    isDuplicated = false;
                            }
                            // One toast covers all skipped entries and is shown after the loop.
                            if (skipped == 1)
                                Toast.makeText(SplitExtractPDF.this, "Skipped duplicated entries " + message, Toast.LENGTH_SHORT).show();
                            
                            adapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                        }
                        else
                        {
                            // Single staged entry: the job is built the same way, but a duplicate
                            // stops the action with its own toast.
                            currentItem = new SplitItem();
                            Long pageNumber = Long.valueOf(pageNumbers);
                            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1).replaceAll("(?i)\\.pdf$", "_extract_" + pageNumber + "_.pdf");
                            String outputPath = extractDir.getAbsolutePath() + File.separator + fileName;
        
        
                            if (items.size() > 0) 
                            {
                                for (SplitItem item: items)
                                {
                                    if (!item.isRange)
                                    {
                                        if (item.fileName.equals(fileName))
                                        {
                                            progressDialog.dismiss();
                                            isDuplicated = true;
                                            Toast.makeText(SplitExtractPDF.this,"File already added in list!", Toast.LENGTH_SHORT).show();
                                            // Stops at the first match; the dialog has already
                                            // been dismissed.
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!isDuplicated)
                            {
                                currentItem.isRange = false;                        
                                currentItem.fileName = fileName;
                                currentItem.setPageNumber(pageNumber.intValue());
                                currentItem.filePath = outputPath;
                                items.add(currentItem);
                                adapter.notifyDataSetChanged();
                                progressDialog.dismiss();
                            }
                            else
                                isDuplicated = false;
                        }                   
                    }
                    catch (NumberFormatException e)
                    {
                        if (progressDialog != null && progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(SplitExtractPDF.this, "Invalid input!", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(SplitExtractPDF.this,"Add some pages to extract!", Toast.LENGTH_SHORT).show();
                }
                break;
            // Adds one range job after checks in this order: start blank or below 1, end above
            // totalPages or blank, start equal to end, start above end. Each failure dismisses the
            // dialog and shows a toast. Example with 10 pages: 3 to 7 is queued, while 5 to 5 and
            // 7 to 3 are refused.
            case R.id.doneSplit:
                progressDialog = new ProgressDialog(SplitExtractPDF.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                try
                {
                    currentItem = new SplitItem();
                    // The blank test comes first, so Long.valueOf never sees empty text.
                    if (!startPageInput.getText().toString().trim().isEmpty() && Long.valueOf(startPageInput.getText().toString().trim()) < 1)
                    {
                        progressDialog.dismiss();
                        Toast.makeText(SplitExtractPDF.this, "Start Page must be grater than 0", Toast.LENGTH_SHORT).show();  
                    }
                    else
                    {
                        if (startPageInput.getText().toString().trim().isEmpty())
                        {
                            progressDialog.dismiss();
                            Toast.makeText(SplitExtractPDF.this,"Please enter start page number!", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            if (!endPageInput.getText().toString().trim().isEmpty() && Long.valueOf(endPageInput.getText().toString().trim()) > totalPages)
                            {
                                progressDialog.dismiss();
                                Toast.makeText(SplitExtractPDF.this, "End Page must be smaller than total pages", Toast.LENGTH_SHORT).show(); 
                            }
                            else
                            {
                                if (endPageInput.getText().toString().trim().isEmpty())
                                {
                                    progressDialog.dismiss();
                                    Toast.makeText(SplitExtractPDF.this,"Please enter end page number!", Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    long startPage = Long.valueOf(startPageInput.getText().toString().trim());
                                    long endPage = Long.valueOf(endPageInput.getText().toString().trim());
            
                                    if (startPage == endPage)
                                    {
                                        progressDialog.dismiss();
                                        Toast.makeText(SplitExtractPDF.this, "Start and End page number cannot be same", Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        if ((startPage > endPage))
                                        {
                                            progressDialog.dismiss();
                                            Toast.makeText(SplitExtractPDF.this, "Start page cannot be greater then End page", Toast.LENGTH_SHORT).show();
                                        }
                                        else
                                        {
                                            // "a.pdf" or "a.PDF" with pages 3 to 7 gives
                                            // "a_split_3_7.pdf". A name without that suffix is
                                            // left as it is.
                                            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1).replaceAll( 
                                            "(?i)\\.pdf$", "_split_" + startPage + "_" + endPage + ".pdf");
                                            String outputPath = splitDir.getAbsolutePath() + File.separator + fileName;
                                            boolean isDuplicated = false;
                                            if (items.size() > 0) 
                                            {
                                                for (SplitItem item: items)
                                                {
                                                    // Only range jobs are compared here, since extract
                                                    // names use a different pattern.
                                                    if (item.isRange)
                                                    {
                                                        if (item.fileName.equals(fileName))
                                                        {
                                                            progressDialog.dismiss();
                                                            isDuplicated = true;
                                                            Toast.makeText(SplitExtractPDF.this,"File already added in list!", Toast.LENGTH_SHORT).show();
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            if (!isDuplicated)
                                            {
                                       
                                                currentItem.isRange = true;                        
                                                currentItem.fileName = fileName;
                                                currentItem.filePath = outputPath;
                                                // The page bounds are narrowed to int for the job.
                                                currentItem.startPage = (int) startPage;
                                                currentItem.endPage = (int) endPage;
                                                items.add(currentItem);
                                                adapter.notifyDataSetChanged();
                                                progressDialog.dismiss();
                                            }
                                            else
                                                isDuplicated = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    
                }
                catch (NumberFormatException e)
                {
                    if (progressDialog != null && progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(SplitExtractPDF.this,"Invalid input!", Toast.LENGTH_SHORT).show();
                }
                // Both fields are cleared whatever the outcome, including after a parse error.
                startPageInput.setText("");
                endPageInput.setText("");
                break;
       }
    }
    
    public void onBackClick(View v) {onBackPressed();}
    
    /**
     * Starts the job chain under a non-cancelable dialog, which processNextItem dismisses after
     * the last job. An empty list only shows a toast.
     */
    public void onDoneClicked(View v)
    {
        if (items.size() > 0)
        {
            progressDialog = new ProgressDialog(SplitExtractPDF.this);
            progressDialog.setMessage("Creating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            
            // Reset so each run starts from the first job, even after an earlier run.
            currentIndex = 0;
            new PdfSplitTask().execute();
        }
        else
            Toast.makeText(SplitExtractPDF.this, "Split/Extract list empty!", Toast.LENGTH_SHORT).show(); 
    }
    
    /**
     * Writes the single job at currentIndex. The constructor runs on the UI thread and opens a new
     * reader on filePath. doInBackground copies pages with PdfCopy and closes that reader, so
     * every job needs a new task. onPostExecute then hands control back to processNextItem.
     */
    public class PdfSplitTask extends AsyncTask
    {
        public PdfCopy writer;
        public Document document;
        public PdfReader reader;
        public PdfSplitTask()
        {
            try
            {
                // Read the file
                reader = new PdfReader(filePath, null);
            }
            catch (IOException e)
            {
                // On failure the stack trace is printed and reader stays null.
                e.printStackTrace();
            }
        }
        
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();

        }

        @Override
        public Object doInBackground(Object[] params)
        {
            // A source of one page or fewer writes nothing for this job. The task still returns
            // normally, so onPostExecute moves on to the next job.
            if (reader.getNumberOfPages() <= 1) 
            {
                progressDialog.dismiss();
                // Toasts must be shown on the UI thread, while doInBackground runs on a worker
                // thread.
                runOnUiThread(new Runnable() 
                  {
                    public void run()
                    {
                        Toast.makeText(SplitExtractPDF.this,"Selected PDF can't be split/extract because it has only 1 page!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            else
            {
                if (items.get(currentIndex).isRange)  
                {
                    try
                    {
                        SplitItem item = items.get(currentIndex);
                        // Create an writer for the result
                        document = new Document();
                        // PdfCopy copies whole pages into the new document, and document.open must
                        // run before any page is added.
                        writer = new PdfCopy(document,
                        new FileOutputStream(item.filePath));
                        document.open();
                        // Inclusive range of 1-based page numbers, so 3 to 7 copies five pages.
                        for (int page = item.startPage; page <= item.endPage; page++)
                        {
                            PdfImportedPage importedPage = writer.getImportedPage(reader, page);
                            writer.addPage(importedPage);
                        }
                        // Closing the document finishes writing the file.
                        document.close();                
                        // Asks the media scanner to index the new file so it shows up in media
                        // store queries, such as the one on the list screen.
                        MediaScannerConnection.scanFile(SplitExtractPDF.this, new String[]{
                            item.filePath}, null, null);     
                    }
                    catch (Exception e)
                    {
                        progressDialog.dismiss();
                        runOnUiThread(new Runnable() 
                          {
                            public void run()
                            {
                                Toast.makeText(SplitExtractPDF.this,"Error!", Toast.LENGTH_SHORT).show();
                            }
                        }); 
                    }
                }
                else
                {
                    try
                    {
                        SplitItem item = items.get(currentIndex);
                        // Create an writer for the result
                        document = new Document();
                        writer = new PdfCopy(document, new FileOutputStream(
                        item.filePath));
                        document.open();
                        // Copies only the job's page, numbered from 1.
                        PdfImportedPage importedPage = writer.getImportedPage(reader, item.pageNumber);
                        writer.addPage(importedPage);
                        document.close();
                        MediaScannerConnection.scanFile(SplitExtractPDF.this, new String[]{
                            item.filePath}, null, null);                 
                    }
                    catch (Exception e)
                    {
                        progressDialog.dismiss();
                        runOnUiThread(new Runnable() 
                          {
                            public void run()
                            {
                                Toast.makeText(SplitExtractPDF.this,"Error!", Toast.LENGTH_SHORT).show();
                            }
                        }); 
                    }
                }
            }
            // Closes the reader opened in the constructor; the next job's task opens its own.
            reader.close();
            return null;
        }

        @Override
        public void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            // The index is advanced here, on the UI thread, before the next task is started.
            currentIndex++;
            processNextItem();
        }
    }
}
