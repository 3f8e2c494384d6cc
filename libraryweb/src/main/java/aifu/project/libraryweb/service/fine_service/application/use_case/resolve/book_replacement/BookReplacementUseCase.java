/*
 * Contract for settling a fine with a replacement book, given the fine id, the resolution
 * description and the librarian passed on to the booking return.
 */
package aifu.project.libraryweb.service.fine_service.application.use_case.resolve.book_replacement;

import aifu.project.common_domain.dto.fine_dto.FineResolveDescriptionDTO;
import aifu.project.common_domain.dto.fine_dto.ResolvedFineDTO;
import aifu.project.common_domain.entity.Librarian;

public interface BookReplacementUseCase {
    ResolvedFineDTO bookReplacement(Long id, FineResolveDescriptionDTO resolveDescriptionDTO, Librarian librarian);
}
