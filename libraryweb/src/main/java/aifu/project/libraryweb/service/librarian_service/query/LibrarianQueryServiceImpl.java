/*
 * Loads a librarian by id from LibrarianRepository and turns an empty result into
 * UserNotFoundException.
 */
package aifu.project.libraryweb.service.librarian_service.query;

import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.exceptions.UserNotFoundException;
import aifu.project.libraryweb.repository.LibrarianRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@RequiredArgsConstructor
@Service
class LibrarianQueryServiceImpl implements LibrarianQueryService {

    private final LibrarianRepository librarianRepository;

    @Override
    public Librarian findById(Long id) {
        // The message ends with the requested id, so a missing id 7 yields "Kutubxonachi
        // topilmadi: 7".
        return librarianRepository.findById(id)
                .orElseThrow(()->new UserNotFoundException("Kutubxonachi topilmadi: "+id));
    }
}
