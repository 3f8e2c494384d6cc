/*
 * Reports whether an inventory number is held by a book copy not marked deleted. It uses one
 * repository existence query and logs the answer.
 */
package aifu.project.libraryweb.service.book_copy_service.application.use_case.check;

import aifu.project.libraryweb.repository.BookCopyRepository;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
class CheckInventoryService implements CheckInventoryUseCase {


    private final BookCopyRepository bookCopyRepository;

    @Override
    public Boolean checkInventoryNumber(String inventoryNumber) {
        log.info("InventoryNumber tekshirish jarayoni boshlandi... InventoryNumber: {}", inventoryNumber);
        // Soft-deleted copies are ignored, so a number used only by deleted copies gives false.
        boolean response = bookCopyRepository.existsByInventoryNumberAndIsDeletedFalse(inventoryNumber);
        log.info("Inventory number tekshirildi: {}, Status: {}", inventoryNumber, response ? "Mavjud" : "Mavjud emas");
        log.info("Inventory number tekshirish jarayoni tugadi");
        // The primitive is autoboxed, so the Boolean returned is never null.
        return response;
    }
}
