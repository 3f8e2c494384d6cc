/*
 * Reads categories from the repository without changing them; failed lookups throw
 * BaseBookCategoryNotFoundException.
 */
package aifu.project.libraryweb.service.category_service.base_book.query;

import aifu.project.common_domain.dto.live_dto.BaseBookCategoryShortDTO;
import aifu.project.common_domain.entity.BaseBookCategory;
import aifu.project.common_domain.exceptions.BaseBookCategoryNotFoundException;
import aifu.project.libraryweb.repository.BaseBookCategoryRepository;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
class CategoryQueryServiceImpl implements CategoryQueryService {

    private final BaseBookCategoryRepository categoryRepository;

    @Override
    public BaseBookCategory findById(Integer id) {
        // Only categories not flagged deleted are found, so a deleted one throws the same
        // not-found exception as a missing id.
        return categoryRepository.findByIdAndIsDeletedFalse(id)
                .orElseThrow(BaseBookCategoryNotFoundException::new);
    }

    @Override
    public List<BaseBookCategoryShortDTO> getAll(String sortDirection) {
        // Only "desc" in any letter case sorts by id descending; for example "Desc" gives
        // descending, while "asc", "" or "down" all fall back to ascending.
        log.info("BaseBookCategory ro'yxatini olish jarayoni...");

        //Order yo`nalishini aniqlash
        Sort.Direction direction = sortDirection.equalsIgnoreCase("desc")
                ? Sort.Direction.DESC
                : Sort.Direction.ASC;

        //Barcha categoriyalarni (o`chirilmaganlarni) olish
        List<BaseBookCategoryShortDTO> response = categoryRepository.findAllByIsDeletedFalse(Sort.by(direction, "id"));

        log.info("BaseBookCategory ro'yxati olindi. Ro'yxat: {}.  Elementlar soni: {}", response, response.size());
        log.info("BaseBookCategory ro'yxatini olish jarayoni yakunlandi.");

        return response;
    }

    @Override
    public BaseBookCategory findByName(String category) {
        // Unlike findById, this uses findByName rather than an isDeleted-filtered finder, and it
        // puts the missing name into the exception message.
        return categoryRepository.findByName(category)
                .orElseThrow(() -> new BaseBookCategoryNotFoundException("Kategoriya topilmadi: " + category));
    }
}
