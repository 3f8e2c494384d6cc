/*
 * Spring Boot entry point. It scans every aifu.project package for beans, loads entities from the
 * shared domain package and repositories from this module, and enables scheduled and asynchronous
 * methods.
 */
package aifu.project.libraryweb;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication(scanBasePackages = "aifu.project")
@EntityScan("aifu.project.common_domain.entity")
@EnableJpaRepositories("aifu.project.libraryweb.repository")
@EnableScheduling
@EnableAsync
public class LibraryWebApplication {

    public static void main(String[] args) {
        SpringApplication.run(LibraryWebApplication.class, args);
    }
}
