/*
 * Keeps a file-system Lucene index of base books in step with the data. indexBaseBooks adds or
 * replaces one book's document keyed by its id, and deleteBaseBookIndex removes that document.
 * Each call opens the directory and a fresh IndexWriter, commits, and closes both, so nothing
 * stays open between calls. Lucene allows one open IndexWriter per directory. Both public methods
 * are therefore synchronized, which serialises writers within this instance only.
 */
package aifu.project.libraryweb.integration.lucene;

import aifu.project.common_domain.entity.BaseBook;

import java.io.IOException;
import java.nio.file.Path;

import lombok.extern.slf4j.Slf4j;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class LuceneIndexService {

    /**
     * The index location comes from the lucene.index-dir property. With no default given, startup
     * fails if the property is missing.
     */
    @Value("${lucene.index-dir}")
    private String indexDir;

    public synchronized void indexBaseBooks(BaseBook book) throws IOException {
        Document doc = new Document();
        // The id is a StringField, so it is indexed as one untokenised term. That is what lets
        // updateDocument and deleteDocuments match it exactly by Term("id", ...).
        doc.add(new StringField("id", String.valueOf(book.getId()), Field.Store.YES));
        addText(doc, "title", book.getTitle());
        addText(doc, "author", book.getAuthor());
        addText(doc, "isbn", book.getIsbn());
        addText(doc, "publisher", book.getPublisher());
        // The category name is added only when the book has a category. addText then skips it as
        // well if the name is null.
        if (book.getCategory() != null) {
            addText(doc, "category", book.getCategory().getName());
        }
        try (Directory dir = FSDirectory.open(Path.of(indexDir)); IndexWriter writer = openWriter(dir)) {
            // updateDocument removes any document carrying the same id term and then adds the new
            // one. Re-indexing an edited book therefore leaves a single document, not a duplicate.
            writer.updateDocument(new Term("id", String.valueOf(book.getId())), doc);
            // The commit makes the change durable and visible to readers opened afterwards.
            // Closing the writer in the try-with-resources then releases the index lock.
            writer.commit();
        }
        log.info("Kitob Lucene indeksiga qo'shildi. ID: {}", book.getId());
    }

    public synchronized void deleteBaseBookIndex(Integer baseBookId) throws IOException {
        try (Directory dir = FSDirectory.open(Path.of(indexDir)); IndexWriter writer = openWriter(dir)) {
            writer.deleteDocuments(new Term("id", String.valueOf(baseBookId)));
            writer.commit();
        }
        log.info("Kitob Lucene indeksidan o'chirildi. ID: {}", baseBookId);
    }

    private IndexWriter openWriter(Directory dir) throws IOException {
        // StandardAnalyzer tokenises and lowercases the TextField values. Searches on title,
        // author, isbn, publisher and category therefore match against lowercased tokens.
        IndexWriterConfig config = new IndexWriterConfig(new StandardAnalyzer());
        // CREATE_OR_APPEND creates the index on the first write to an empty directory and
        // otherwise appends to the existing one.
        config.setOpenMode(IndexWriterConfig.OpenMode.CREATE_OR_APPEND);
        return new IndexWriter(dir, config);
    }

    /**
     * Null values are skipped because Lucene's Field constructors reject a null value. A missing
     * attribute simply leaves that field out of the document.
     */
    private void addText(Document doc, String name, String value) {
        if (value != null) {
            doc.add(new TextField(name, value, Field.Store.YES));
        }
    }
}
