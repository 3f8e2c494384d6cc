/*
 * Static conversions between copy create requests, copy entities and copy response records. The
 * private constructor prevents instances.
 */
package aifu.project.common_domain.mapper;

import aifu.project.common_domain.dto.live_dto.BookCopyCreateDTO;
import aifu.project.common_domain.dto.live_dto.BookCopyResponseDTO;
import aifu.project.common_domain.entity.BaseBook;
import aifu.project.common_domain.entity.BookCopy;

public final class BookCopyMapper {

    private BookCopyMapper() {
    }

    public static BookCopy toEntity(BookCopyCreateDTO dto, BaseBook baseBook, String epc) {
        // The inventory number is trimmed before use, so a null value throws a
        // NullPointerException here. The other DTO fields and the given epc are copied as they
        // are.
        BookCopy copy = BookCopy.create(dto.inventoryNumber().trim(), baseBook);
        copy.setEpc(epc);
        copy.setShelfLocation(dto.shelfLocation());
        copy.setNotes(dto.notes());
        copy.setPrice(dto.price());
        return copy;
    }

    /**
     * Both the copy's book and its status are dereferenced, so neither may be null. The status is
     * sent as its getValue result.
     */
    public static BookCopyResponseDTO toResponseDTO(BookCopy copy) {
        BaseBook book = copy.getBook();
        return new BookCopyResponseDTO(
                copy.getId(),
                copy.getInventoryNumber(),
                copy.getEpc(),
                copy.getShelfLocation(),
                copy.getNotes(),
                copy.getPrice(),
                copy.getStatus().getValue(),
                book.getId(),
                book.getTitle(),
                book.getAuthor()
        );
    }
}
