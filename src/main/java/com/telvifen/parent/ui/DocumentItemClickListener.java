/*
 * Opens the document detail screen when a row in the documents list is tapped. It passes the
 * tapped Document's fields as intent extras, plus the local path where its attachment is cached.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.telvifen.parent.DocumentDetailActivity_;
import com.telvifen.parent.model.Document;

import java.io.File;

class DocumentItemClickListener implements com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener.OnItemClickListener {

    final DocumentsFragment fragment;

    DocumentItemClickListener( DocumentsFragment documentsfragment ) {
        fragment = documentsfragment;
    }

    @Override
    public void onItemClick( View view, int i ) {
    	
        // The position comes straight from the recycler view and indexes the fragment's documents
        // list, so that list has to be in the adapter's order.
        Document document = fragment.documents.get( i );
        Intent intent = new Intent( fragment.context, DocumentDetailActivity_.class );
        intent.putExtra( "StudentDocumentId", document.getStudentDocumentId() );
        intent.putExtra( "DocumentTypeId", document.getDocumentTypeId() );
        intent.putExtra( "DocumentType", document.getDocumentType() );
        intent.putExtra( "Description", document.getDescription() );
        intent.putExtra( "AddedOn", document.getAddedOn() );
        intent.putExtra( "AttachmentPath", document.getAttachment() );
        String s = Environment.getExternalStorageDirectory().toString();
        // The cache path is external storage /Parent/Document plus the attachment's last path
        // segment. For an attachment ending in files/report.pdf this gives
        // .../Parent/Document/report.pdf. Whether that file exists is not checked here.
        File file = new File( ( new StringBuilder() ).append( s ).append( "/" ).append( "Parent" ).append( "/" ).append( "Document" ).toString() );
        // local path where the attachment is cached
        intent.putExtra( "Attachment", ( new File( file, document.getAttachment().substring( document.getAttachment().lastIndexOf( "/" ) ) ) ).getAbsolutePath() );
        fragment.context.startActivity( intent );
        
    }
}
