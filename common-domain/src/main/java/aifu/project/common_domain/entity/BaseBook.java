/*
 * Catalogue record for a title, holding bibliographic fields, one BaseBookCategory and the
 * BookCopy rows that point back to it. create fills all metadata and the category; updateCategory
 * and markAsDeleted change state later, and Lombok setters allow edits to any field. Deletion is
 * only a flag, so rows stay in the table.
 */
package aifu.project.common_domain.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Getter
@Setter
@NoArgsConstructor
@ToString(exclude = {"category", "copies"})
public class BaseBook {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String author;

    private String title;

    private String series;

    private String titleDetails;

    private Integer publicationYear;

    private String publisher;

    private String publicationCity;

    private String isbn;

    private Integer pageCount;

    private String language;

    private String udc;

    @ManyToOne
    private BaseBookCategory category;

    // Inverse side: BookCopy.book owns the foreign key, so adding to this list alone stores
    // nothing and each copy's book must be set. Starting empty means a new instance returns an
    // empty list rather than null.
    @OneToMany(mappedBy = "book")
    private List<BookCopy> copies = new ArrayList<>();

    // Soft-delete flag, false by default; markAsDeleted sets it to true and no method here resets
    // it.
    private boolean isDeleted;

    // copies stays empty and isDeleted false; the id comes from the database on insert because of
    // IDENTITY generation.
    public static BaseBook create(String author, String title, String series, String titleDetails,
                                  Integer publicationYear, String publisher, String publicationCity,
                                  String isbn, Integer pageCount, String language, String udc,
                                  BaseBookCategory category) {
        BaseBook book = new BaseBook();
        book.author = author;
        book.title = title;
        book.series = series;
        book.titleDetails = titleDetails;
        book.publicationYear = publicationYear;
        book.publisher = publisher;
        book.publicationCity = publicationCity;
        book.isbn = isbn;
        book.pageCount = pageCount;
        book.language = language;
        book.udc = udc;
        book.category = category;
        return book;
    }

    public void updateCategory(BaseBookCategory category) {
        this.category = category;
    }

    // Flags the book deleted without removing it or touching its copies, whose own isDeleted flags
    // are unchanged.
    public void markAsDeleted() {
        this.isDeleted = true;
    }
}
