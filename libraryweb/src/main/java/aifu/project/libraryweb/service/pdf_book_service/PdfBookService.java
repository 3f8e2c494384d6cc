/*
 * Contract for PDF books: create, update and delete on behalf of a librarian, paged listing,
 * criteria search, download of the raw PDF bytes, and listings of new books and books by category
 * returned as HTTP responses.
 */
package aifu.project.libraryweb.service.pdf_book_service;

import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.common_domain.dto.pdf_book_dto.PdfBookCreateDTO;
import aifu.project.common_domain.dto.pdf_book_dto.PdfBookResponseDTO;
import aifu.project.common_domain.dto.pdf_book_dto.PdfBookSearchCriteriaDTO;
import aifu.project.common_domain.dto.pdf_book_dto.PdfBookShortDTO;
import aifu.project.common_domain.dto.pdf_book_dto.PdfBookUpdateDTO;
import aifu.project.common_domain.entity.Librarian;

import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * Component scanning does not turn an interface into a bean, so the bean for this type comes from
 * an implementing class.
 */
@Service
public interface PdfBookService {

    PdfBookResponseDTO create(PdfBookCreateDTO dto, Librarian librarian);

    /**
     * categoryId is a boxed Integer, so callers can pass null. The keys of the returned map are
     * set by the implementation.
     */
    Map<String,Object> getList(int page, int size, Integer categoryId);

    PdfBookResponseDTO getOne(Integer id);

    PdfBookResponseDTO update(Integer id, PdfBookUpdateDTO dto, Librarian librarian);

    void delete(Integer id, Librarian librarian);

    byte[] downloadPdf(Integer id);

    Map<String,Object> getAll(PdfBookSearchCriteriaDTO dto);

    ResponseEntity<ResponseMessage> getNewBooks();

    ResponseEntity<ResponseMessage> showByCategories();

    /**
     * Fetches short views of several books in one call. It takes Long ids, while the other methods
     * here use Integer ids.
     */
    List<PdfBookShortDTO> getBooks(List<Long> ids);
}
